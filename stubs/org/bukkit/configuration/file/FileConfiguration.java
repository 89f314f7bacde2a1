package org.bukkit.configuration.file;

import java.util.LinkedHashMap;

/** Stand-in (stubs/) for the server's type of this name: the keys of a YAML file. */
public class FileConfiguration extends LinkedHashMap<String, Object> {

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }
}
