/*
 * Applies a points change that arrives as a plugin message. It reads an action string, a UUID
 * string and a double, in that order, and passes them to the HeliosPointsAPI singleton.
 */
package de.talterel.heliospoints.listener;

import de.talterel.heliospoints.HeliosPointsAPI;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * Messages from the proxy on HeliosBungee: action (add, remove or set), player UUID, amount.
 */
public class MessageReciveListener implements PluginMessageListener {

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        DataInputStream input = new DataInputStream(new ByteArrayInputStream(message));
        try {
            // The reads must follow the sender's order of writeUTF, writeUTF and writeDouble. A
            // message that is too short ends in an EOFException, which the IOException catch
            // handles.
            String action = input.readUTF();
            UUID uuid = UUID.fromString(input.readUTF());
            double points = input.readDouble();
            // An unknown action does nothing, and the result of removePoints is dropped. The UUID
            // in the message, not the player whose connection carried it, decides whose points
            // change.
            switch (action) {
                case "add" -> HeliosPointsAPI.getInstance().addPoints(uuid, points);
                case "remove" -> HeliosPointsAPI.getInstance().removePoints(uuid, points);
                case "set" -> HeliosPointsAPI.getInstance().setPoints(uuid, points);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }
}
