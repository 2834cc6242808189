/*
 * Holds what the player needs for one course: the access flag, the id of the video to resume and
 * the ordered video list. DataBean and every VideoListBean are mutable through setters. That lets
 * local play and download state be written onto the parsed objects before they are passed on or
 * stored.
 */
package com.quarinia.hunan.ui.lession.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Play data of one course: purchase state, the video to resume and the video list.
 */
public class LessionPlayBean {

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
     * Serializable because it goes into the player fragment arguments.
     */
    public static class DataBean implements Serializable {

        /**
         * Comes from the reply but can be overwritten through setHasAcl.
         */
        private boolean hasAcl;
        /**
         * An id in the same space as VideoListBean.resourceId.
         */
        private int lastResourceId;
        /**
         * Elements must themselves be Serializable, or serializing DataBean with this list would
         * throw NotSerializableException.
         */
        private List<VideoListBean> videoList;

        public boolean isHasAcl() {
            return hasAcl;
        }

        public void setHasAcl(boolean hasAcl) {
            this.hasAcl = hasAcl;
        }

        public int getLastResourceId() {
            return lastResourceId;
        }

        public void setLastResourceId(int lastResourceId) {
            this.lastResourceId = lastResourceId;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoListBean> videoList) {
            this.videoList = videoList;
        }

        /**
         * One video. Times are in seconds and size in bytes; download, downloading and select
         * are local flags that are stored with the list in DownloadInfoDb.
         */
        public static class VideoListBean implements Serializable {

            /**
             * Also serialized with the list, which is why this class implements Serializable as
             * well.
             */
            private int resourceId;
            /**
             * Another resource id carried per video; this class does nothing with it.
             */
            private int nextResourceId;
            private String resourcePath;
            private String nodeName;
            private String nodeType;
            /**
             * In seconds, so 90 means one minute thirty.
             */
            private int duration;
            /**
             * In bytes, so 52428800 is 50 MB.
             */
            private long size;
            /**
             * Also in seconds, like duration.
             */
            private int availableTime;
            private boolean free;
            private boolean current;
            /**
             * A long with a setter, so a play position can be written back onto the row and kept
             * with it.
             */
            private long videoCurrentTime;
            /**
             * The three local flags default to false when the reply omits them.
             */
            private boolean download;
            private boolean downloading;
            private boolean select;

            public int getResourceId() {
                return resourceId;
            }

            public int getNextResourceId() {
                return nextResourceId;
            }

            public String getResourcePath() {
                return resourcePath;
            }

            public String getNodeName() {
                return nodeName;
            }

            public String getNodeType() {
                return nodeType;
            }

            public int getDuration() {
                return duration;
            }

            public long getSize() {
                return size;
            }

            public int getAvailableTime() {
                return availableTime;
            }

            public boolean isFree() {
                return free;
            }

            public boolean isCurrent() {
                return current;
            }

            public long getVideoCurrentTime() {
                return videoCurrentTime;
            }

            public void setVideoCurrentTime(long videoCurrentTime) {
                this.videoCurrentTime = videoCurrentTime;
            }

            public boolean isDownload() {
                return download;
            }

            public void setDownload(boolean download) {
                this.download = download;
            }

            public boolean isDownloading() {
                return downloading;
            }

            public void setDownloading(boolean downloading) {
                this.downloading = downloading;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
