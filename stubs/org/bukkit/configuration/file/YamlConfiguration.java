// Stand-in of the Bukkit API (stubs/, see README): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

public class YamlConfiguration extends FileConfiguration {

    /**
     * A missing file gives an empty configuration; an unreadable one is reported and empty.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            if (file.exists()) configuration.load(file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        return configuration;
    }
}
