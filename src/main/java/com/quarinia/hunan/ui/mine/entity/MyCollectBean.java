package com.quarinia.hunan.ui.mine.entity;

import java.util.List;

/**
 * Collected questions response: a code, a message and one page of collected questions.
 */
public class MyCollectBean {

    /**
     * Field names match the JSON keys of the response, so renaming one leaves it unset.
     */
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
     * One page of collected questions.
     */
    public static class DataBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One collected question. paperType: 0 chapter, 1 past paper, 2 mock paper; groupId is the
         * chapter or paper it belongs to.
         */
        public static class DataListBean {

            private int paperType;
            private String examTypeName;
            private String content;
            /**
             * The same number means a chapter or a paper depending on paperType, so read the two
             * together.
             */
            private int groupId;
            /**
             * The question's own id, separate from groupId, which points at its chapter or paper.
             */
            private int examItemId;

            public int getPaperType() {
                return paperType;
            }

            public String getExamTypeName() {
                return examTypeName;
            }

            public String getContent() {
                return content;
            }

            public int getGroupId() {
                return groupId;
            }

            public int getExamItemId() {
                return examItemId;
            }
        }
    }
}
