/*
 * Looks modules up in the parsed config. The first entry of Modules counts as selected, and
 * getModule scans the list by id, throwing when nothing matches.
 */
package com.wellaren.manager;

import com.wellaren.data.Config;
import com.wellaren.data.Module;

/**
 * The modules listed in config.json; the first is the selected one.
 */
public final class ModuleManager {
    private final Config config;

    public ModuleManager(Config config) {
        this.config = config;
    }

    public Module getSelectedModule() {
        // Throws IndexOutOfBoundsException when the config lists no modules.
        return config.Modules.get(0);
    }

    public Module getModule(long id) {
        for (Module module : config.Modules) {
            if (module.id == id) {
                return module;
            }
        }
        throw new IllegalArgumentException("No module " + id);
    }
}
