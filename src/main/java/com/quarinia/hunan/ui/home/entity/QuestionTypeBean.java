package com.quarinia.hunan.ui.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Question categories (subjects) for the Q&A screens.
 */
public class QuestionTypeBean {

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
     * Serializable because the list is handed to the post screen as an Intent extra.
     */
    public static class DataBean implements Serializable {

        private int nodeId;
        private String nodeName;
        private int industryType;

        public int getNodeId() {
            return nodeId;
        }

        public String getNodeName() {
            return nodeName;
        }

        public int getIndustryType() {
            return industryType;
        }
    }
}
