/*
 * Holds subject categories, each with its child subjects. A category carries a public isSelected
 * flag that the UI toggles in place.
 */
package com.quarinia.hunan.ui.lession.entity;

import java.util.List;

/**
 * Subject categories with their child subjects.
 */
public class LessionSubjctCategoryBean {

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

    public static class DataBean {

        /**
         * Category id as an int. Child ids are ints too.
         */
        private int nodeId;
        private String nodeName;
        /**
         * May be null when the reply has no children for a category.
         */
        private List<ChildrenBean> children;
        /**
         * Read and written directly by the category adapters.
         */
        public boolean isSelected;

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
         * Child subject; the course tab also adds a local "全部" entry with id 0.
         */
        public static class ChildrenBean {

            private int nodeId;
            private String nodeName;

            public int getNodeId() {
                return nodeId;
            }

            /**
             * The setters allow a child to be built locally without parsing, such as an entry with
             * id 0.
             */
            public void setNodeId(int nodeId) {
                this.nodeId = nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }
        }
    }
}
