/*
 * Plain data that ThemeManager, ModuleManager and the explore search read through
 * ConfigManager.config.
 */
package com.wellaren.data;

import java.util.List;

/**
 * The app's settings from assets/config.json; the fields are named like its keys.
 */
public final class Config {
    /** "DARK" or "LIGHT". */
    public String PrimaryBgColor;
    /** "#RRGGBB". */
    public String ActionBarBgColor;
    /** The iTunes Search API's URL. */
    public String ITunesSearchUrl;
    public List<Module> Modules;
}
