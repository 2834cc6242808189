package com.quarinia.hunan.ui.study.entity;

import com.quarinia.hunan.ui.home.entity.HomeListData;

import java.util.List;

/**
 * My courses response: a code, a message, the bought courses and the subject nodes used to
 * filter them.
 */
public class MyStudyCourseBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Course rows and the subject tree.
     */
    public static class DataBean {

        private List<CourseListBean> courseList;
        private List<NodeListBean> nodeList;

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<NodeListBean> getNodeList() {
            return nodeList;
        }

        /**
         * One bought course. learnProgress is a fraction (1.0 is 100%); lastLearnTime is shown as
         * it is.
         */
        public static class CourseListBean {

            private String prodName;
            private int prodId;
            /**
             * Names the second tree level, which is a ChildrenBean nodeId rather than a
             * NodeListBean nodeId.
             */
            private int categoryLevel2;
            /**
             * Multiply by 100 to show a percent. For example, 0.35 shows as 35%, and 1.0 means
             * finished.
             */
            private double learnProgress;
            /**
             * Kept as text, not parsed into a date.
             */
            private String lastLearnTime;
            /**
             * Uses the home list teacher type, so it can go straight to HomeCourseTeacherAdapter.
             */
            private List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> teachers;
            /**
             * Expiry as display text, shown as sent.
             */
            private String expireDateInfo;

            public String getProdName() {
                return prodName;
            }

            public int getProdId() {
                return prodId;
            }

            public int getCategoryLevel2() {
                return categoryLevel2;
            }

            public double getLearnProgress() {
                return learnProgress;
            }

            public String getLastLearnTime() {
                return lastLearnTime;
            }

            public List<HomeListData.DataBean.RecommendsBean.TeachersBeanXX> getTeachers() {
                return teachers;
            }

            public String getExpireDateInfo() {
                return expireDateInfo;
            }
        }

        /**
         * A subject with its course categories.
         */
        public static class NodeListBean {

            /**
             * Both tree levels use the key nodeId, so check which level an id came from before
             * matching it.
             */
            private int nodeId;
            private String nodeName;
            /**
             * May be empty for a subject without categories.
             */
            private List<ChildrenBean> children;

            public int getNodeId() {
                return nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            /**
             * A course category of the subject.
             */
            public static class ChildrenBean {

                private int nodeId;
                private String nodeName;

                public int getNodeId() {
                    return nodeId;
                }

                public String getNodeName() {
                    return nodeName;
                }
            }
        }
    }
}
