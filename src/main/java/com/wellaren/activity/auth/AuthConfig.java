/*
 * Turns the AuthActivity option bundle into typed fields for the sign-in screens. fromBundle reads
 * each key once. An absent key leaves its field null, so a caller can tell "not set" from false or
 * zero; emailAsUsername is the exception and reads as false. Text options go through text(), which
 * resolves resource ids against the given Context, and the two setters let a screen switch a
 * provider off after reading.
 */
package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

/**
 * The sign-in screens' options, read from the bundle that the AuthActivity intent carries. A text
 * option may be a string or a string resource id.
 */
public final class AuthConfig {
    public static final String APP_LOGO = "auth.appLogo";
    public static final String USERNAME_LOGIN_ENABLED = "auth.usernameLoginEnabled";
    public static final String FACEBOOK_LOGIN_ENABLED = "auth.facebookLoginEnabled";
    public static final String TWITTER_LOGIN_ENABLED = "auth.twitterLoginEnabled";
    public static final String GOOGLE_LOGIN_ENABLED = "auth.googleLoginEnabled";
    public static final String EMAIL_AS_USERNAME = "auth.emailAsUsername";
    public static final String MIN_PASSWORD_LENGTH = "auth.minPasswordLength";
    public static final String LOGIN_BUTTON_TEXT = "auth.loginButtonText";
    public static final String SIGNUP_BUTTON_TEXT = "auth.signupButtonText";
    public static final String LOGIN_HELP_TEXT = "auth.loginHelpText";
    public static final String FACEBOOK_LOGIN_TEXT = "auth.facebookLoginText";
    public static final String TWITTER_LOGIN_TEXT = "auth.twitterLoginText";
    public static final String GOOGLE_LOGIN_TEXT = "auth.googleLoginText";
    public static final String CREATE_ACCOUNT_BUTTON_TEXT = "auth.createAccountButtonText";

    public Integer appLogo;
    public Boolean usernameLoginEnabled;
    public Boolean facebookLoginEnabled;
    public Boolean twitterLoginEnabled;
    public Boolean googleLoginEnabled;
    public Integer minPasswordLength;
    public CharSequence loginButtonText;
    public CharSequence signupButtonText;
    public CharSequence loginHelpText;
    public CharSequence facebookLoginText;
    public CharSequence twitterLoginText;
    public CharSequence googleLoginText;
    public CharSequence createAccountButtonText;
    private boolean emailAsUsername;

    /**
     * A null bundle is read as an empty one, which gives an all-null config with emailAsUsername
     * false. Each cast throws ClassCastException when a key holds another type, for example a long
     * under MIN_PASSWORD_LENGTH.
     */
    public static AuthConfig fromBundle(Bundle bundle, Context context) {
        AuthConfig config = new AuthConfig();
        Bundle b = bundle != null ? bundle : new Bundle();
        // Casting the raw get() result keeps null for a missing key; getInt would return 0
        // instead.
        config.appLogo = (Integer) b.get(APP_LOGO);
        config.usernameLoginEnabled = (Boolean) b.get(USERNAME_LOGIN_ENABLED);
        config.facebookLoginEnabled = (Boolean) b.get(FACEBOOK_LOGIN_ENABLED);
        config.twitterLoginEnabled = (Boolean) b.get(TWITTER_LOGIN_ENABLED);
        config.googleLoginEnabled = (Boolean) b.get(GOOGLE_LOGIN_ENABLED);
        // Unlike the other flags this one uses getBoolean, so a missing key gives false rather
        // than null.
        config.emailAsUsername = b.getBoolean(EMAIL_AS_USERNAME);
        config.minPasswordLength = (Integer) b.get(MIN_PASSWORD_LENGTH);
        config.loginButtonText = text(b, LOGIN_BUTTON_TEXT, context);
        config.signupButtonText = text(b, SIGNUP_BUTTON_TEXT, context);
        config.loginHelpText = text(b, LOGIN_HELP_TEXT, context);
        config.facebookLoginText = text(b, FACEBOOK_LOGIN_TEXT, context);
        config.twitterLoginText = text(b, TWITTER_LOGIN_TEXT, context);
        config.googleLoginText = text(b, GOOGLE_LOGIN_TEXT, context);
        config.createAccountButtonText = text(b, CREATE_ACCOUNT_BUTTON_TEXT, context);
        return config;
    }

    /**
     * Example: an Integer under LOGIN_BUTTON_TEXT is taken as a string resource id and returned as
     * context.getText(id). A String comes back unchanged, a missing key gives null, and any other
     * type fails the CharSequence cast.
     */
    private static CharSequence text(Bundle bundle, String key, Context context) {
        Object value = bundle.get(key);
        return value instanceof Integer ? context.getText((Integer) value) : (CharSequence) value;
    }

    public boolean isEmailAsUsername() {
        return emailAsUsername;
    }

    /**
     * Replaces what fromBundle read; after this the Boolean field holds a boxed value and is never
     * null.
     */
    public void setFacebookLoginEnabled(boolean enabled) {
        facebookLoginEnabled = enabled;
    }

    public void setTwitterLoginEnabled(boolean enabled) {
        twitterLoginEnabled = enabled;
    }
}
