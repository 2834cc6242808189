package com.quarinia.hunan.ui.study.entity;

/**
 * Last study record response: a code, a message and the video watched most recently.
 */
public class LastLearnStudyBean {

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
     * The last watched video with its course and teacher; times are in seconds.
     */
    public static class DataBean {

        private String courseName;
        private String resourceName;
        private String headImg;
        private String teacherName;
        /**
         * Reads 0 when absent, because it is an int.
         */
        private int courseId;
        /**
         * Progress is videoCurrentTime over videoDuration. For example, 600 of 2400 is 25%. A
         * duration of 0 must not be divided by.
         */
        private int videoCurrentTime;
        private int videoDuration;

        public String getCourseName() {
            return courseName;
        }

        public String getResourceName() {
            return resourceName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getVideoCurrentTime() {
            return videoCurrentTime;
        }

        public int getVideoDuration() {
            return videoDuration;
        }
    }
}
