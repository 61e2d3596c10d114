/*
 * Builds the app-wide managers once per process, before any activity is created, and keeps them in
 * public fields that screens reach by casting getApplicationContext(). The order matters:
 * ThemeManager and ModuleManager read the Config that ConfigManager loads, and ForumManager is
 * built on ModuleManager.
 */
package com.wellaren.context;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fastest.video.converter2016.R;
import com.wellaren.manager.ConfigManager;
import com.wellaren.manager.FileManager;
import com.wellaren.manager.ForumManager;
import com.wellaren.manager.ModuleManager;
import com.wellaren.manager.Settings;
import com.wellaren.manager.ThemeManager;
import com.wellaren.manager.Tracker;

/**
 * The application object: holds the managers that every screen reads through
 * getApplicationContext().
 */
public final class ApplicationContext extends Application {
    public ConfigManager configManager;
    public ThemeManager themeManager;
    public ModuleManager moduleManager;
    public ForumManager forumManager;
    public FileManager fileManager;
    public Settings settings;
    public Tracker tracker;
    public String userAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco has to be initialized before any SimpleDraweeView is inflated, such as the
        // explore rows and the account avatar.
        Fresco.initialize(this);
        configManager = new ConfigManager(this);
        themeManager = new ThemeManager(configManager.config);
        moduleManager = new ModuleManager(configManager.config);
        forumManager = new ForumManager(moduleManager);
        fileManager = new FileManager(this);
        settings = new Settings(this);
        tracker = new Tracker();
        // Example: an app_name of "Podcasts" gives "Podcasts Android".
        userAgent = getString(R.string.app_name) + " Android";
    }
}
