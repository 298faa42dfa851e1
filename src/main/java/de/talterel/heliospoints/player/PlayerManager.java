/*
 * Keeps an in-memory set of point holders for online players, backed by the database handler when
 * one is given and by the file configuration otherwise. loadPlayer reads the points stored under
 * the player's UUID string and adds an entry. unloadPlayer writes that entry's current points back
 * to the same store and drops it. Point changes made through setPoints persist only once the
 * player is unloaded.
 */
package de.talterel.heliospoints.player;

import de.talterel.heliospoints.DatabaseHandler;
import de.talterel.heliospoints.FileHandler;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;

public class PlayerManager {

    private final Set<PointsPlayer> players = new HashSet<>();
    private final DatabaseHandler databaseHandler;
    private final FileHandler fileHandler;

    public PlayerManager(DatabaseHandler databaseHandler, FileHandler fileHandler) {
        this.databaseHandler = databaseHandler;
        this.fileHandler = fileHandler;
    }

    public void loadPlayer(Player player) {
        double points;
        if (this.databaseHandler != null) {
            points = this.databaseHandler.getPoints(player.getUniqueId().toString());
            // -1 means there is no stored entry yet, so create one
            if (points == -1) {
                this.databaseHandler.insertPoints(player.getUniqueId().toString(), 0);
                points = 0;
            }
        } else {
            points = this.fileHandler.getConfiguration().getDouble(player.getUniqueId().toString());
        }
        // PointsPlayer defines no equals, so the set compares by identity and loading the same
        // player twice adds a second entry.
        this.players.add(new PointsPlayer(player.getUniqueId(), points));
    }


    public void unloadPlayer(Player player) {
        PointsPlayer pointsPlayer = getPlayer(player.getUniqueId());
        if (pointsPlayer != null) {
            if (this.databaseHandler != null) this.databaseHandler.updatePoints(player.getUniqueId().toString(), pointsPlayer.getPoints());
            else {
                this.fileHandler.getConfiguration().set(pointsPlayer.getUuid().toString(), pointsPlayer.getPoints());
                this.fileHandler.save();
            }
            this.players.remove(pointsPlayer);
        }
    }


    /**
     * Linear scan by UUID; returns null when the player is not loaded, which unloadPlayer uses to
     * skip saving.
     */
    public PointsPlayer getPlayer(UUID uuid) {
        for (PointsPlayer pointsPlayer : this.players) {
            if (pointsPlayer.getUuid().equals(uuid)) return pointsPlayer;
        }
        return null;
    }
}
