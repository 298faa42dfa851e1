/*
 * Plugin entry point that picks the storage backend at startup and wires the shared objects
 * together. onEnable first settles the storage type from the use-mysql flag. When MySQL is
 * requested it creates and bootstraps a database handler, and it falls back to config storage if
 * that fails. It then builds the file handler, player manager and API with that choice and
 * registers the listener, command and incoming plugin channel. Players already online are loaded
 * last, once everything they depend on exists, and onDisable unloads them before the SQL client is
 * shut down.
 */
package de.talterel.heliospoints;

import de.talterel.heliospoints.command.HeliosPointsCommand;
import de.talterel.heliospoints.listener.MessageReciveListener;
import de.talterel.heliospoints.listener.PointsListener;
import de.talterel.heliospoints.player.PlayerManager;
import de.talterel.sqlconnector.SQLClient;
import de.talterel.sqlconnector.SQLInfo;
import de.talterel.sqlconnector.util.SQLConfig;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    private static Main instance;

    private DatabaseType databaseType;
    private PlayerManager playerManager;
    private SQLClient sqlClient;

    @Override
    public void onEnable() {
        instance = this;

        DatabaseHandler databaseHandler = null;

        // Writes the default false on first start so the key exists in the saved config file.
        if (!this.getConfig().contains("use-mysql")) {
            this.getConfig().set("use-mysql", false);
            this.saveConfig();
        }

        if (this.getConfig().getBoolean("use-mysql")) {
            try {
                // Connection details come from sql.json in the plugin's data folder; any exception
                // while building the config or client lands in the catch below and selects config
                // storage.
                SQLConfig sqlConfig = new SQLConfig(this.getDataFolder() + "/sql.json");
                SQLInfo sqlInfo = sqlConfig.getSqlInfo();
                this.sqlClient = new SQLClient(sqlInfo, "com.mysql.jdbc.Driver", "jdbc:mysql", 5);
                databaseHandler = new DatabaseHandler(this.sqlClient);

                // bootstrap doubles as the connection test: if the table cannot be created, MySQL
                // storage is dropped.
                if (!databaseHandler.bootstrap()) {
                    this.sqlClient.doShutdown();
                    System.out.println("[HeliosPointsAPI] Could not connect to your mysql database.");
                    // fall back to the config storage instead of keeping the shut down client
                    databaseHandler = null;
                    this.databaseType = DatabaseType.CONFIG;
                } else {
                    this.databaseType = DatabaseType.MYSQL;
                    System.out.println("[HeliosPointsAPI] DatabaseType is mysql.");
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                this.databaseType = DatabaseType.CONFIG;
                System.out.println("[HeliosPointsAPI] DatabaseType is config.");
            }
        } else {
            this.databaseType = DatabaseType.CONFIG;
            System.out.println("[HeliosPointsAPI] DatabaseType is config.");
        }

        FileHandler fileHandler = new FileHandler(this);
        // databaseHandler is still null here unless MySQL bootstrapped, and the API receives the
        // same value.
        this.playerManager = new PlayerManager(databaseHandler, fileHandler);

        new HeliosPointsAPI(this, this.databaseType, databaseHandler, this.playerManager, fileHandler);

        this.getServer().getPluginManager().registerEvents(new PointsListener(this.playerManager), this);

        this.getCommand("heliospoints").setExecutor(new HeliosPointsCommand(this));

        Bukkit.getMessenger().registerIncomingPluginChannel(this, "HeliosBungee", new MessageReciveListener());

        // Loads players who were online before the plugin enabled, as during a server reload,
        // because no join event reaches them.
        for (Player player : Bukkit.getOnlinePlayers()) {
            this.playerManager.loadPlayer(player);
        }
    }

    @Override
    public void onDisable() {
        // Runs before the client shutdown below, so unloading can still use the database handler.
        for (Player player : Bukkit.getOnlinePlayers()) {
            this.playerManager.unloadPlayer(player);
        }
        // Closes the pool after the last writes; onEnable opens a new one.
        if (this.sqlClient != null) this.sqlClient.doShutdown();
    }

}
