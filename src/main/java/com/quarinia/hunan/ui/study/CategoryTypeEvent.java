/*
 * Carries a subject node list as an event payload; StudyFragment's StateChange handler receives it
 * and rebuilds its subject and course filter grids from it.
 */
package com.quarinia.hunan.ui.study;

import com.quarinia.hunan.ui.study.entity.MyStudyCourseBean;

import java.util.List;

public class CategoryTypeEvent {
    private List<MyStudyCourseBean.DataBean.NodeListBean> nodeListBeanList;

    public CategoryTypeEvent(List<MyStudyCourseBean.DataBean.NodeListBean> nodeListBeans) {
        this.nodeListBeanList =nodeListBeans;
    }

    public List<MyStudyCourseBean.DataBean.NodeListBean> getNodeListBeanList() {
        return nodeListBeanList;
    }

}
