// Stand-in of the Bukkit API (stubs/, see README): only what the plug-in calls.
package org.bukkit.plugin.messaging;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Hands a message on a channel to the listener registered for it.
 */
public class Messenger {

    private final Map<String, PluginMessageListener> listeners = new HashMap<>();

    public void registerIncomingPluginChannel(JavaPlugin plugin, String channel, PluginMessageListener listener) {
        this.listeners.put(channel, listener);
    }

    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        PluginMessageListener listener = this.listeners.get(channel);
        if (listener != null) listener.onPluginMessageReceived(channel, source, message);
    }
}
