// Stand-in of a Bukkit server (stubs/, see README): the host's part that runs the plug-in from a console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final Messenger messenger = new Messenger();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final JavaPlugin plugin;

    /**
     * Reads plugin.yml from the classpath, creates its main class with the data folder
     * plugins/NAME under the given folder, and enables it.
     */
    public Server(File folder) throws Exception {
        Bukkit.setServer(this);
        Map<String, Object> description;
        try (InputStream input = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(input);
        }
        this.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        Map<String, Object> commands = (Map<String, Object>) description.getOrDefault("commands", Map.of());
        this.plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands.keySet());
        this.plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public Messenger getMessenger() {
        return this.messenger;
    }

    public Collection<Player> getOnlinePlayers() {
        return this.players.values();
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = this.players.get(name);
        return player != null ? player : new OfflinePlayer(name);
    }

    public Player join(String name) {
        Player player = new Player(name);
        this.players.put(name, player);
        this.pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        this.pluginManager.callEvent(new PlayerQuitEvent(this.players.get(name)));
        this.players.remove(name);
    }

    /**
     * Sends bytes from the named player's connection: a token that is a number is written with
     * writeDouble, any other with writeUTF.
     */
    public void message(String channel, String name, String... tokens) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytes);
        for (String token : tokens) {
            try {
                output.writeDouble(Double.parseDouble(token));
            } catch (NumberFormatException exception) {
                output.writeUTF(token);
            }
        }
        this.messenger.dispatchIncomingMessage(this.players.get(name), channel, bytes.toByteArray());
    }

    /**
     * Runs a command line such as "heliospoints add Steve 5"; a leading slash is allowed.
     */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.replaceFirst("^/", "").trim().split(" +");
        PluginCommand command = this.plugin.getCommand(words[0]);
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void disable() {
        this.plugin.onDisable();
    }

    /**
     * Starts the plug-in in the current folder and reads console lines until "stop" or the end of
     * input: join NAME, quit NAME, message CHANNEL NAME TOKEN..., or a command.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line = reader.readLine(); line != null && !line.trim().equals("stop"); line = reader.readLine()) {
            String[] words = line.trim().split(" +");
            try {
                switch (words[0]) {
                    case "join" -> System.out.println(words[1] + " joined, UUID " + server.join(words[1]).getUniqueId());
                    case "quit" -> server.quit(words[1]);
                    case "message" -> server.message(words[1], words[2], Arrays.copyOfRange(words, 3, words.length));
                    default -> server.dispatchCommand(System.out::println, line);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        server.disable();
    }
}
