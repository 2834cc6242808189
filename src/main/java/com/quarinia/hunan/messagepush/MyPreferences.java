package com.quarinia.hunan.messagepush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores whether the user agreed to the privacy agreement (push may start only after that) and
 * whether push is switched on.
 */
public class MyPreferences {
    private static MyPreferences instance;
    private final Context appContext;
    private final SharedPreferences sp;

    private MyPreferences(Context appContext) {
        this.appContext = appContext;
        sp = appContext.getSharedPreferences("my_preferences", Context.MODE_PRIVATE);
    }

    /** One instance for the running application. */
    public static synchronized MyPreferences getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Rebuilt when a different application context arrives, so the instance never keeps an old
        // one. Only the application context is held, never an Activity.
        if (instance == null || instance.appContext != appContext) {
            instance = new MyPreferences(appContext);
        }
        return instance;
    }

    public boolean hasAgreePrivacyAgreement() {
        // Consent is false until setAgreePrivacyAgreement(true) has been stored.
        return sp.getBoolean("agreePrivacyAgreement", false);
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        // apply() writes to disk in the background, but the new value can be read at once.
        sp.edit().putBoolean("agreePrivacyAgreement", agree).apply();
    }

    public boolean isPushEnabled() {
        // Push counts as on until setPushEnabled(false) has been stored.
        return sp.getBoolean("pushEnabled", true);
    }

    public void setPushEnabled(boolean enabled) {
        sp.edit().putBoolean("pushEnabled", enabled).apply();
    }
}
