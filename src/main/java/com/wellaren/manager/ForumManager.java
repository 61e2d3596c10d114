/*
 * HTTP client for the forums. Each public method builds a path (and a JSON body for writes), then
 * call() requests forumUrl plus path, and Gson parses the reply into an AsyncResult of the
 * expected type. The module id selects the forum URL through ModuleManager, except in getMessages,
 * which always uses the selected module. Successful settings and sign-in replies are kept in a
 * per-module UserSession, and sendMessage later reads the signed-in user from it.
 */
package com.wellaren.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.data.forum.UserSession;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Speaks JSON over HTTP to the forum of each module (its forumUrl in config.json) and keeps the
 * user's session with each. Every answer is an AsyncResult: success, data and message.
 */
public final class ForumManager {
    private final ModuleManager moduleManager;
    private final Gson gson = new Gson();
    /**
     * Keyed by module id. Only the synchronized getUserSession touches the map directly.
     */
    private final Map<Long, UserSession> sessions = new HashMap<>();

    public ForumManager(ModuleManager moduleManager) {
        this.moduleManager = moduleManager;
    }

    /**
     * Creates an empty session on the first request, so callers never receive null and repeated
     * calls for one module share one instance.
     */
    public synchronized UserSession getUserSession(long moduleId) {
        UserSession session = sessions.get(moduleId);
        if (session == null) {
            session = new UserSession();
            sessions.put(moduleId, session);
        }
        return session;
    }

    /** One page of a box of the selected module's forum; pages count from 1. */
    public AsyncResult<List<ForumMessage>> getMessages(String boxId, String messageId, int page, int pageSize) throws IOException {
        // Example: box "a b", page 2 and pageSize 20 give messages?box=a+b&page=2&pageSize=20,
        // appended to the selected module's forumUrl.
        return call(moduleManager.getSelectedModule().forumUrl, "messages?box=" + encode(boxId) + "&page=" + page
                + "&pageSize=" + pageSize, null, new TypeToken<AsyncResult<List<ForumMessage>>>() { }.getType());
    }

    public AsyncResult<ForumMessage> getMessage(long moduleId, String boxId, String messageId) throws IOException {
        // Both ids are URL-encoded, and a null id becomes an empty parameter.
        return call(url(moduleId), "message?box=" + encode(boxId) + "&id=" + encode(messageId), null,
                new TypeToken<AsyncResult<ForumMessage>>() { }.getType());
    }

    /** Loads the forum's settings into the module's session. */
    public AsyncResult<UserSession.ForumSettings> loadSettings(long moduleId) throws IOException {
        AsyncResult<UserSession.ForumSettings> result = call(url(moduleId), "settings", null,
                new TypeToken<AsyncResult<UserSession.ForumSettings>>() { }.getType());
        // On failure the settings stored earlier stay as they were.
        if (result.success) {
            getUserSession(moduleId).forumSettings = result.data;
        }
        return result;
    }

    /** Signs in; on success the module's session holds the user. */
    public AsyncResult<UserSession.User> signIn(long moduleId, String userName, String password) throws IOException {
        Map<String, String> body = new HashMap<>();
        body.put("userName", userName);
        body.put("password", password);
        AsyncResult<UserSession.User> result = call(url(moduleId), "signin", body,
                new TypeToken<AsyncResult<UserSession.User>>() { }.getType());
        if (result.success) {
            // Only a successful sign-in replaces the session's user; a failed one keeps any
            // earlier user.
            getUserSession(moduleId).currentUser = result.data;
        }
        return result;
    }

    /** Sends a message from the signed-in user to the recipient's box. */
    public AsyncResult<Object> sendMessage(long moduleId, String recipient, String subject, String text) throws IOException {
        Map<String, String> body = new HashMap<>();
        // The sender is read from the session, so signIn must have succeeded for this module
        // before sending.
        body.put("from", getUserSession(moduleId).currentUser.userName);
        body.put("to", recipient);
        body.put("subject", subject);
        body.put("body", text);
        return call(url(moduleId), "send", body, new TypeToken<AsyncResult<Object>>() { }.getType());
    }

    private String url(long moduleId) {
        // getModule throws IllegalArgumentException for an unknown id, before any request is made.
        return moduleManager.getModule(moduleId).forumUrl;
    }

    private static String encode(String value) throws IOException {
        // Form encoding, so a space becomes "+" and "&" becomes "%26".
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    /**
     * Because path is appended directly, each forumUrl must end with a slash. A non-null body
     * makes the request a POST (setDoOutput) carrying UTF-8 JSON; without a body it is a GET.
     */
    private <T> AsyncResult<T> call(String forumUrl, String path, Object body, Type type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(forumUrl + path).openConnection();
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(body).getBytes("UTF-8"));
                }
            }
            // For status 400 and above the error stream is read, so a forum's JSON error reply
            // still parses into an AsyncResult with its message. Only a reply with no body throws.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(in, "UTF-8")) {
                // Gson returns null for an empty body, so callers can receive null.
                return gson.fromJson(reader, type);
            }
        } finally {
            // Runs in finally, so the connection is released whether parsing succeeds or throws.
            connection.disconnect();
        }
    }
}
