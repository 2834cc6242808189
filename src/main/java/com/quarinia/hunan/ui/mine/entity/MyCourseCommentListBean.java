/*
 * Holds the parsed reply for the member's own course comments. The status code and message wrap
 * one page, and the page holds a list of comment rows. Each row nests the teachers of the
 * commented course, so one comment can carry several names and avatars. Every value is read-only
 * through getters.
 */
package com.quarinia.hunan.ui.mine.entity;

import java.util.List;

/**
 * My course comments response: a code, a message and one page of comments.
 */
public class MyCourseCommentListBean {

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
     * One page of course comments.
     */
    public static class DataBean {

        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        /**
         * One comment on a course, with the reply if there is one.
         */
        public static class DataListBean {

            /**
             * Teachers of the course the comment is on, not of the comment. It may hold several
             * entries, and callers should allow for an empty or missing list.
             */
            private List<TeachersBean> teachers;
            private String replyInfo;
            /**
             * Returned as the raw string; it is not parsed into a date here.
             */
            private String auditTime;
            private String memberAccount;
            private String commentInfo;
            private String createTime;
            /**
             * Identifies the comment itself, while courseId below identifies the course it belongs
             * to. Do not swap them when opening a course or acting on a comment.
             */
            private int id;
            private String courseName;
            private int courseId;

            public List<TeachersBean> getTeachers() {
                return teachers;
            }

            public String getReplyInfo() {
                return replyInfo;
            }

            public String getAuditTime() {
                return auditTime;
            }

            public String getMemberAccount() {
                return memberAccount;
            }

            public String getCommentInfo() {
                return commentInfo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getId() {
                return id;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getCourseId() {
                return courseId;
            }

            /**
             * A teacher of the course: name and avatar.
             */
            public static class TeachersBean {

                /**
                 * Read through getTName, whose capitalisation differs from the field name.
                 */
                private String tName;
                private String headImg;

                public String getTName() {
                    return tName;
                }

                public String getHeadImg() {
                    return headImg;
                }
            }
        }
    }
}
