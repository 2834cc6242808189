/*
 * Holds the parsed reply of a member-info request: a status code, a message and the signed-in
 * member's profile. The profile is read-only through getters. Text fields pass through as strings,
 * and numeric fields are Java ints.
 */
package com.quarinia.hunan.ui.mine.entity;

/**
 * Member info response: a code, a message and the signed-in member's profile.
 */
public class MemberInfoBean {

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
     * Profile fields of the member; text fields may be empty or null.
     */
    public static class DataBean {

        private String memberName;
        private String memberAccount;
        private String inviteCode;
        private String headImg;
        private String nickName;
        /**
         * A primitive, so it reads 0 rather than null when the reply leaves it out.
         */
        private int memberId;
        private String mobile;
        /**
         * An int code returned exactly as received; this class gives its values no meaning. It
         * reads 0 when absent.
         */
        private int sex;

        public String getMemberName() {
            return memberName;
        }

        public String getMemberAccount() {
            return memberAccount;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getNickName() {
            return nickName;
        }

        public int getMemberId() {
            return memberId;
        }

        public String getMobile() {
            return mobile;
        }

        public int getSex() {
            return sex;
        }
    }
}
