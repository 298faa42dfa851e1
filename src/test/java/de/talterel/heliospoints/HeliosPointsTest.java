/*
 * Integration tests that start the plugin through the stub Server in a fresh temporary folder.
 * They act through joins, quits, console commands and plugin messages. They then check points
 * either through HeliosPointsAPI or by reading points.yml or the MySQL table directly. Calling
 * start twice in one test simulates a restart over the same folder, which shows that data
 * survives. The MySQL test needs a reachable MySQL server.
 */
package de.talterel.heliospoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.talterel.heliospoints.events.PointsChangeEvent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the plug-in on the stand-in server in a folder of its own.
 */
class HeliosPointsTest {

    /**
     * Derived the same way the stub names offline players, so it matches the UUID that Steve gets
     * on join and through commands.
     */
    private static final UUID STEVE = new OfflinePlayer("Steve").getUniqueId();

    /**
     * JUnit gives each test a new empty folder, so each test starts without config.yml or
     * points.yml.
     */
    @TempDir
    File folder;

    private Server server;

    /**
     * Constructing a Server enables the plugin and sets it as the static Bukkit server. A second
     * call starts a new plugin over the same folder.
     */
    private void start() throws Exception {
        this.server = new Server(this.folder);
    }

    /** Runs a console command and returns the last message it sent. */
    private String command(String line) {
        List<String> messages = new ArrayList<>();
        this.server.dispatchCommand(messages::add, line);
        // Throws IndexOutOfBoundsException if the command sent no message.
        return messages.get(messages.size() - 1);
    }

    private Path dataFile(String name) {
        // dataFile("") is the data folder itself, which the MySQL test creates before the plugin
        // starts.
        return this.folder.toPath().resolve("plugins/HeliosPoints/" + name);
    }

    private double stored(UUID uuid) {
        // Reads the file fresh, so it sees only saved values and nothing that is only cached. A
        // missing key gives 0.
        return YamlConfiguration.loadConfiguration(this.dataFile("points.yml").toFile()).getDouble(uuid.toString());
    }

    private double points(UUID uuid) {
        return HeliosPointsAPI.getInstance().getPoints(uuid);
    }

    @Test
    void configStorageLoadsOnJoinAndSavesOnQuit() throws Exception {
        this.start();
        // The first start writes a default config with MySQL switched off.
        assertTrue(Files.readString(this.dataFile("config.yml")).contains("use-mysql: false"));
        this.server.join("Steve");
        this.command("heliospoints add Steve 5");
        this.server.quit("Steve");
        assertEquals(5, this.stored(STEVE));

        // The second start loads the 5 that the quit saved, once Steve joins.
        this.start();
        this.server.join("Steve");
        assertEquals(5, this.points(STEVE));
    }

    @Test
    void mysqlStorageKeepsRowsAndFallsBackToConfig() throws Exception {
        // The folder must exist so that config.yml with use-mysql: true is in place when the
        // plugin enables.
        Files.createDirectories(this.dataFile(""));
        Files.writeString(this.dataFile("config.yml"), "use-mysql: true");
        this.start();
        // The name is unique per run because the table keeps its rows between runs.
        String name = "Player" + System.currentTimeMillis();
        UUID uuid = this.server.join(name).getUniqueId();
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/Network", "root", "pass");
             PreparedStatement statement = connection.prepareStatement("SELECT `points` FROM `heliospoints` WHERE `player_uuid`=?")) {
            statement.setString(1, uuid.toString());
            ResultSet row = statement.executeQuery();
            // Joining alone created a row with 0 points.
            assertTrue(row.next());
            assertEquals(0, row.getDouble(1));

            this.command("heliospoints add " + name + " 4");
            this.server.quit(name);
            // A points query that fails as the player joins again must not save 0 over the row.
            connection.createStatement().execute("RENAME TABLE `heliospoints` TO `heliospoints_off`");
            this.server.join(name);
            connection.createStatement().execute("RENAME TABLE `heliospoints_off` TO `heliospoints`");
            this.server.quit(name);
            // The first add of 4 plus this add of 1 gives the 5 checked below, which holds only if
            // the failed load left the row alone.
            this.command("heliospoints add " + name + " 1");
            row = statement.executeQuery();
            assertTrue(row.next());
            assertEquals(5, row.getDouble(1));
            // These names never joined, so add starts from 0 and gives 3.0, and set gives 7.0.
            assertEquals(name + "x now has 3.0 points.", this.command("heliospoints add " + name + "x 3"));
            assertEquals(name + "y now has 7.0 points.", this.command("heliospoints set " + name + "y 7"));
        }

        // Port 1 makes the connection fail on the next start, and the points must then go to
        // points.yml.
        Files.writeString(this.dataFile("sql.json"), Files.readString(this.dataFile("sql.json")).replace("3306", "1"));
        this.start();
        this.command("heliospoints add Steve 2");
        assertEquals(2, this.stored(STEVE));
    }

    @Test
    void disableSavesPlayersStillOnline() throws Exception {
        this.start();
        this.server.join("Steve");
        this.command("heliospoints add Steve 7");
        // Steve is still online when the plugin is disabled, so onDisable must save his 7 without
        // a quit.
        this.server.disable();
        assertEquals(7, this.stored(STEVE));
    }

    @Test
    void commandRefusesTooLargeRemovalsAndBadArguments() throws Exception {
        this.start();
        this.server.join("Steve");
        this.command("heliospoints set Steve 10");
        assertEquals("Steve's balance is too small.", this.command("heliospoints remove Steve 20"));
        assertEquals(10, this.points(STEVE));
        assertEquals("Steve now has 0.0 points.", this.command("heliospoints set Steve 0"));
        // The stub server strips the leading slash, so this line reaches the number check.
        assertEquals("x is not a number.", this.command("/heliospoints add Steve x"));
        assertTrue(this.command("heliospoints take Steve 1").startsWith("Usage"));

        // Alex never joined, so the points are stored offline in points.yml.
        this.command("heliospoints add Alex 3");
        assertEquals(3, this.stored(new OfflinePlayer("Alex").getUniqueId()));
    }

    @Test
    void pluginMessagesChangeTheNamedPlayer() throws Exception {
        this.start();
        this.server.join("Steve");
        // The stub writes add and the UUID with writeUTF and 5 with writeDouble, which is what
        // MessageReciveListener reads.
        this.server.message("HeliosBungee", "Steve", "add", STEVE.toString(), "5");
        assertEquals(5, this.points(STEVE));
        this.server.message("HeliosBungee", "Steve", "remove", STEVE.toString(), "2");
        assertEquals(3, this.points(STEVE));
        this.server.message("HeliosBungee", "Steve", "set", STEVE.toString(), "8");
        assertEquals(8, this.points(STEVE));
    }

    @Test
    void pointsChangeEventFiresOnlyForLoadedPlayers() throws Exception {
        this.start();
        this.server.join("Steve");
        List<PointsChangeEvent> events = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onPointsChange(PointsChangeEvent event) {
                events.add(event);
            }
        }, null);
        HeliosPointsAPI.getInstance().addPoints(STEVE, 5);
        // Alex is not loaded, so this add fires no event. Only Steve's add fires one, from 0 to 5.
        HeliosPointsAPI.getInstance().addPoints(new OfflinePlayer("Alex").getUniqueId(), 5);
        assertEquals(1, events.size());
        assertEquals(0, events.get(0).getOldPoints());
        assertEquals(5, events.get(0).getNewPoints());
    }
}
