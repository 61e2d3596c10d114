/*
 * A null currentUser means signed out. The permission checks then answer false instead of
 * throwing.
 */
package com.wellaren.data.forum;

/**
 * The user's session with one module's forum: the signed-in user and the forum's settings.
 */
public final class UserSession {
    public User currentUser;
    public ForumSettings forumSettings;

    public static final class User {
        public String userName;
        public String avatarUrl;
        public boolean canViewMessages;
        public boolean canViewConversations;
    }

    public static final class ForumSettings {
        /** "1" when the forum lets new users sign up. */
        public String allowRegistration;
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * The check short-circuits on isLoggedIn, so currentUser is never read while it is null.
     */
    public boolean canViewMessages() {
        return isLoggedIn() && currentUser.canViewMessages;
    }

    public boolean canViewConversations() {
        return isLoggedIn() && currentUser.canViewConversations;
    }
}
