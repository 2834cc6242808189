package com.quarinia.hunan.ui.mine.entity;

import java.util.List;

/**
 * Login response (account and phone logins): a code, a message and the session data.
 */
public class LoginData {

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
     * Token, subject nodes, site logo and the member's account and id.
     */
    public static class DataBean {

        private String token;
        /**
         * Stored whole in the preferences as JSON and never read back.
         */
        private List<NodesBean> nodes;
        private String webLogo;
        private String memberAccount;
        /**
         * Reads 0 when the response omits it. An int cannot tell a missing id from 0.
         */
        private int memberId;

        public String getToken() {
            return token;
        }

        /**
         * NodesBean declares no fields, so each parsed node is an empty object. The list keeps
         * only its length.
         */
        public List<NodesBean> getNodes() {
            return nodes;
        }

        public String getWebLogo() {
            return webLogo;
        }

        public String getMemberAccount() {
            return memberAccount;
        }

        public int getMemberId() {
            return memberId;
        }

        /**
         * One subject category node; its fields are not read by the app.
         */
        public static class NodesBean {
        }
    }
}
