package com.quarinia.hunan.ui.mine.entity;

import java.util.List;

/**
 * Exercise history response: a code, a message and one page of practised chapters and papers.
 */
public class DoExceriseBean {

    private int code;
    private String msg;
    /**
     * May be null; DoRecoderActivity treats a null data like an empty page.
     */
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
     * Holder of the history rows.
     */
    public static class DataBean {

        /**
         * May be null or empty; on page 1 both show the empty text, on a later page both step the
         * page number back.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One practised chapter or paper with its counts. nodeId is set for chapters, paperId for
         * papers; paperRefId 0 means a past paper, above 0 a mock paper.
         */
        public static class DataListBean {

            /**
             * Kept as the text the server sends, not parsed.
             */
            private String createTime;
            private String examName;
            /**
             * The three counts are stored as sent; nothing here checks that rightCount plus
             * errorCount equals totalCount.
             */
            private int totalCount;
            private int rightCount;
            private int errorCount;
            /**
             * An id the response leaves out stays 0, since Gson leaves absent int fields at their
             * default; so 0 means not set.
             */
            private int nodeId;
            private int paperId;
            private int paperRefId;

            public String getCreateTime() {
                return createTime;
            }

            public String getExamName() {
                return examName;
            }

            public int getTotalCount() {
                return totalCount;
            }

            public int getRightCount() {
                return rightCount;
            }

            public int getErrorCount() {
                return errorCount;
            }

            public int getNodeId() {
                return nodeId;
            }

            public int getPaperId() {
                return paperId;
            }

            public int getPaperRefId() {
                return paperRefId;
            }
        }
    }
}
