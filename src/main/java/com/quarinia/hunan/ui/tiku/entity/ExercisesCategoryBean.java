package com.quarinia.hunan.ui.tiku.entity;

import java.util.List;

/**
 * Chapter tree of a question bank: a code, a message and three levels of chapters.
 */
public class ExercisesCategoryBean {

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
     * Root of the tree.
     */
    public static class DataBean {

        private List<ChildrenBeanXX> children;

        public List<ChildrenBeanXX> getChildren() {
            return children;
        }

        /**
         * First level.
         */
        public static class ChildrenBeanXX {

            private int nodeId;
            private String title;
            private List<ChildrenBeanX> children;

            public int getNodeId() {
                return nodeId;
            }

            public String getTitle() {
                return title;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            /**
             * Second level, with its question count and accuracy as a fraction.
             */
            public static class ChildrenBeanX {

                private int nodeId;
                private int parentId;
                private int totalCount;
                private double accuracy;
                private String title;
                private List<ChildrenBean> children;

                public int getNodeId() {
                    return nodeId;
                }

                public int getParentId() {
                    return parentId;
                }

                public int getTotalCount() {
                    return totalCount;
                }

                public double getAccuracy() {
                    return accuracy;
                }

                public String getTitle() {
                    return title;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                /**
                 * Third level, with its importance from 1 to 5 stars.
                 */
                public static class ChildrenBean {

                    private int nodeId;
                    private int parentId;
                    private int importance;
                    private String title;

                    public int getNodeId() {
                        return nodeId;
                    }

                    public int getParentId() {
                        return parentId;
                    }

                    public int getImportance() {
                        return importance;
                    }

                    public String getTitle() {
                        return title;
                    }
                }
            }
        }
    }
}
