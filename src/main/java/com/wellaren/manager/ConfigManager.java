/*
 * Parses assets/config.json with Gson once, at construction, into a public Config. Other managers
 * and the tests read and change that Config.
 */
package com.wellaren.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.wellaren.data.Config;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Loads assets/config.json into config.
 */
public final class ConfigManager {
    public Config config;

    public ConfigManager(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("config.json"), "UTF-8")) {
            config = new Gson().fromJson(reader, Config.class);
        } catch (IOException e) {
            // A missing or unreadable file becomes an unchecked exception, so callers never handle
            // IOException.
            throw new IllegalStateException("assets/config.json is unreadable", e);
        }
    }
}
