package de.talterel.heliospoints;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The points file of config storage, points.yml in the plugin's data folder: player UUID to points.
 */
public class FileHandler {

    private final File file;
    private final FileConfiguration configuration;

    public FileHandler(Main plugin) {
        this.file = new File(plugin.getDataFolder(), "points.yml");
        this.configuration = YamlConfiguration.loadConfiguration(this.file);
    }

    public FileConfiguration getConfiguration() {
        return this.configuration;
    }

    public void save() {
        try {
            this.configuration.save(this.file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
