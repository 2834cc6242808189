/*
 * Singleton over the user_info preferences file, with a save and get method for each profile
 * field. A non-empty token doubles as the login flag. All access goes through
 * AppConfig.appContext, which must be set first, and writes are applied in the background.
 */
package com.quarinia.hunan.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarinia.hunan.base.AppConfig;

/**
 * The logged-in member: token and cached profile, kept in SharedPreferences.
 */
public class UserManager {

    private static final String PREF_NAME = "user_info";
    private static final String TOKEN = "token";
    private static final String WEB_LOGO = "webLogo";
    private static final String MEMBER_ACCOUNT = "memberAccount";
    private static final String MEMBER_ID = "memberId";
    private static final String MEMBER_NAME = "memberName";
    private static final String SEX = "sex";
    private static final String USER_ID = "userId";
    private static final String USER_ICON = "userIcon";
    private static final String NICK_NAME = "nickName";
    private static final String PHONE = "phone";

    /**
     * Holds no cached values; every getter reads the file again.
     */
    private static UserManager instance;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return AppConfig.appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    private void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void saveToken(String token) {
        put(TOKEN, token);
    }

    public String getToken() {
        return sp().getString(TOKEN, "");
    }

    /**
     * Logged in means a non-empty token, so an empty or never-saved token both count as logged
     * out.
     */
    public boolean isUserLogged() {
        return !TextUtils.isEmpty(getToken());
    }

    public void saveWebLogo(String webLogo) {
        put(WEB_LOGO, webLogo);
    }

    public String getWebLogo() {
        return sp().getString(WEB_LOGO, "");
    }

    public void saveMemberAccount(String memberAccount) {
        put(MEMBER_ACCOUNT, memberAccount);
    }

    public String getMemberAccount() {
        return sp().getString(MEMBER_ACCOUNT, "");
    }

    /**
     * Member id and sex are stored as ints and the other fields as strings. Reading a key as the
     * wrong type throws ClassCastException.
     */
    public void saveMemberId(int memberId) {
        put(MEMBER_ID, memberId);
    }

    public void saveMemberName(String memberName) {
        put(MEMBER_NAME, memberName);
    }

    public void saveSex(int sex) {
        put(SEX, sex);
    }

    public int getSex() {
        // Returns 0 until a sex has been saved.
        return sp().getInt(SEX, 0);
    }

    public void saveUserId(String userId) {
        put(USER_ID, userId);
    }

    public String getUserId() {
        return sp().getString(USER_ID, "");
    }

    public String getUserIcon() {
        return sp().getString(USER_ICON, "");
    }

    public void setUserIcon(String userIcon) {
        put(USER_ICON, userIcon);
    }

    public void saveNickName(String nickName) {
        put(NICK_NAME, nickName);
    }

    public void savePhone(String phone) {
        put(PHONE, phone);
    }

    /**
     * Forgets the token and the cached profile.
     */
    public void logOut() {
        // Removes every key in user_info, including the icon and the other profile fields, not
        // just the token.
        sp().edit().clear().apply();
    }
}
