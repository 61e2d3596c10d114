/*
 * Plain data, reached through Config.Modules.
 */
package com.wellaren.data;

/**
 * A module of the app, as listed in config.json: its id is the ARG_MODULE_ID of the forum
 * screens.
 */
public final class Module {
    public long id;
    public String name;
    public String forumUrl;
}
