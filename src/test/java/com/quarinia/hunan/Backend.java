package com.quarinia.hunan;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonObject;
import com.quarinia.hunan.utils.UserManager;

import java.io.IOException;

/**
 * The backend stand-in for tests: a fresh seed on a free loopback port (the same port for the whole
 * test JVM, since IAdress reads the address once).
 */
public final class Backend {
    private Backend() {
    }

    public static void start() {
        try {
            BackendServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Leaves a seeded member signed in, as a login does: the token the stand-in issued, saved by the app. */
    public static int signIn(String account) {
        JsonObject member = Store.get().find("members", "memberAccount", account);
        int memberId = member.get("memberId").getAsInt();
        UserManager.getInstance().saveToken(Store.get().newToken(memberId));
        UserManager.getInstance().saveMemberId(memberId);
        UserManager.getInstance().saveMemberAccount(account);
        return memberId;
    }
}
