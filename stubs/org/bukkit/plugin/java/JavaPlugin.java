// Stand-in of the Bukkit API (stubs/, see README): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Base of a plug-in's main class; the server calls init, then onEnable.
 */
public abstract class JavaPlugin {

    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private File dataFolder;
    private FileConfiguration config;

    public void init(Server server, File dataFolder, Set<String> commands) {
        this.server = server;
        this.dataFolder = dataFolder;
        for (String command : commands) {
            this.commands.put(command, new PluginCommand());
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return this.server;
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public FileConfiguration getConfig() {
        if (this.config == null) this.config = YamlConfiguration.loadConfiguration(new File(this.dataFolder, "config.yml"));
        return this.config;
    }

    public void saveConfig() {
        try {
            this.getConfig().save(new File(this.dataFolder, "config.yml"));
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Null for a command that plugin.yml does not declare.
     */
    public PluginCommand getCommand(String name) {
        return this.commands.get(name);
    }
}
