package com.quarinia.hunan;

import backend.BackendServer;
import backend.Store;

import com.google.gson.JsonObject;
import com.quarinia.hunan.utils.UserManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * The backend stand-in for tests: a fresh seed on a free loopback port (the same port for the whole
 * test JVM, since IAdress reads the address once).
 */
public final class Backend {
    private Backend() {
    }

    public static void start() {
        try {
            // Port 0 lets the system pick a free port.
            BackendServer.start(0);
        } catch (IOException e) {
            // Wrapped as unchecked so tests need not declare IOException.
            throw new IllegalStateException(e);
        }
    }

    /** Stops the stand-in and, on its port, answers every request with the given JSON until the returned server stops. */
    public static HttpServer answerAll(String json) throws IOException {
        BackendServer.stop();
        // hunan.server must already be set, or URI.create fails on null.
        URI base = URI.create(System.getProperty("hunan.server"));
        // Binds the host and port the app already read, so its requests reach this server; backlog
        // 0 means the system default.
        HttpServer s = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        s.createContext("/", ex -> {
            ex.getResponseHeaders().add("Content-Type", "application/json");
            // The length matches the bytes written, so each answer is complete before close.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        s.start();
        return s;
    }

    /** Leaves a seeded member signed in, as a login does: the token the stand-in issued, saved by the app. */
    public static int signIn(String account) {
        // An account that is not in members gives null here, and the next line throws.
        JsonObject member = Store.get().find("members", "memberAccount", account);
        int memberId = member.get("memberId").getAsInt();
        // The token comes from the same Store the server reads, so requests sent with it are
        // accepted.
        UserManager.getInstance().saveToken(Store.get().newToken(memberId));
        UserManager.getInstance().saveMemberId(memberId);
        UserManager.getInstance().saveMemberAccount(account);
        return memberId;
    }
}
