package com.quarinia.hunan.ui.mine.entity;

/**
 * Video source response: a code, a message and the playable address of one resource.
 */
public class VideoSourceBean {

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
     * Play address plus times in seconds: the saved position, the free trial length and the
     * video length.
     */
    public static class DataBean {

        /**
         * Null when the response has no address, so check before playing.
         */
        private String src;
        private int currentTime;
        /**
         * For example, availableTime 180 with duration 1200 gives 3 free minutes of a 20-minute
         * video.
         */
        private int availableTime;
        private int duration;

        public String getSrc() {
            return src;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public int getAvailableTime() {
            return availableTime;
        }

        public int getDuration() {
            return duration;
        }
    }
}
