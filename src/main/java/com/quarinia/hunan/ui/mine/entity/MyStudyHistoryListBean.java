/*
 * Holds the parsed reply for the member's study history. The status code and message wrap a
 * holder, and the holder has one row per watched video. Each row keeps the saved playback position
 * next to the video length, so a caller can derive how far the member got.
 */
package com.quarinia.hunan.ui.mine.entity;

import java.util.List;

/**
 * Study history response: a code, a message and one page of watched videos.
 */
public class MyStudyHistoryListBean {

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
     * Holder of the history rows.
     */
    public static class DataBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One watched video. Duration and current time are in seconds.
         */
        public static class DataListBean {

            /**
             * Both timestamps stay raw strings; nothing here orders or parses them.
             */
            private String createTime;
            private String lastUpdateTime;
            private String courseName;
            private String teacherName;
            private String resourceName;
            /**
             * Pair this with videoCurrentTime to get progress. For example, a position of 300 in a
             * 1200-second video is a quarter of the way through. A length of 0 cannot be divided
             * by.
             */
            private int videoDuration;
            private int videoCurrentTime;
            private int courseId;

            public String getCreateTime() {
                return createTime;
            }

            public String getLastUpdateTime() {
                return lastUpdateTime;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getResourceName() {
                return resourceName;
            }

            public int getVideoDuration() {
                return videoDuration;
            }

            public int getVideoCurrentTime() {
                return videoCurrentTime;
            }

            public int getCourseId() {
                return courseId;
            }
        }
    }
}
