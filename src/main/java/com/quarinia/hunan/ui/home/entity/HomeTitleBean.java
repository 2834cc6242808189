package com.quarinia.hunan.ui.home.entity;

import java.util.List;

/**
 * Subject tabs of the home screen. DataBean is also built locally for the icon row, where
 * drawable holds a local drawable id and examName/leftDays the next exam.
 */
public class HomeTitleBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * nodeId has no setter, so an entry built locally for the icon row always keeps nodeId 0.
     */
    public static class DataBean {

        private int nodeId;
        private String nodeName;
        private String alias;
        private String imgUrl;
        /**
         * Stays 0 on entries mapped from the reply; 0 is never a valid Android resource id.
         */
        private int drawable;
        private String examName;
        private int leftDays;
        /**
         * Read and written directly by the tab adapter; only one tab carries it.
         */
        public boolean isSelected;

        public int getNodeId() {
            return nodeId;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getDrawable() {
            return drawable;
        }

        public void setDrawable(int drawable) {
            this.drawable = drawable;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public int getLeftDays() {
            return leftDays;
        }

        public void setLeftDays(int leftDays) {
            this.leftDays = leftDays;
        }

        /**
         * Writes the public field; there is no isSelected() getter, so readers use the field.
         * Setting one tab true does not clear the others, so the previous tab must be reset to
         * keep a single selection.
         */
        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
