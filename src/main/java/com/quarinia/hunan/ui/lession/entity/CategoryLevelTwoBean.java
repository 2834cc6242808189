package com.quarinia.hunan.ui.lession.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Level-two courses (years) of a course product.
 */
public class CategoryLevelTwoBean {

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
     * Serializable because the list goes into the player fragment arguments; it is also
     * stored as JSON in YearCourseDb.
     */
    public static class DataBean implements Serializable {

        /**
         * Both the node id and the path are strings here, unlike the int node ids of the subject
         * categories.
         */
        private String nodeId;
        private String nodePath;
        /**
         * Has no setter, so its value comes only from the reply or from the JSON stored in
         * YearCourseDb.
         */
        private boolean current;

        public String getNodeId() {
            return nodeId;
        }

        public String getNodePath() {
            return nodePath;
        }

        public boolean isCurrent() {
            return current;
        }
    }
}
