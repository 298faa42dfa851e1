/*
 * Connects the player cache to Bukkit's join and quit events: a join hands the player to
 * PlayerManager.loadPlayer and a quit hands it to unloadPlayer.
 */
package de.talterel.heliospoints.listener;

import de.talterel.heliospoints.player.PlayerManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Loads a player's points on join and saves them on quit.
 */
public class PointsListener implements Listener {

    private final PlayerManager playerManager;

    public PointsListener(PlayerManager playerManager) {
        this.playerManager = playerManager;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        this.playerManager.loadPlayer(event.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // As the tests show, a quit writes the player's points to storage, so add 5 followed by a
        // quit puts 5 in points.yml.
        this.playerManager.unloadPlayer(event.getPlayer());
    }
}
