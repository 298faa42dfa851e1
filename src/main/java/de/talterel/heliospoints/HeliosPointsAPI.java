/*
 * Single entry point for reading and changing a player's points, trying three sources in order:
 * the player object held by the player manager, then the database handler, then the file handler's
 * configuration. Only the first path fires a PointsChangeEvent. The storage paths write straight
 * through, and the file path saves after every change. The constructor publishes itself as the
 * static instance and keeps only the handler that matches the storage type; the other field stays
 * null, which is how each method picks its fallback branch.
 */
package de.talterel.heliospoints;

import de.talterel.heliospoints.events.PointsChangeEvent;
import de.talterel.heliospoints.player.PlayerManager;
import de.talterel.heliospoints.player.PointsPlayer;

import java.util.UUID;

import org.bukkit.Bukkit;

public class HeliosPointsAPI {

    private final PlayerManager playerManager;
    /**
     * Set only for CONFIG storage, while databaseHandler is set only otherwise; methods test
     * databaseHandler for null and use this field when it is.
     */
    private FileHandler fileHandler;
    private DatabaseHandler databaseHandler;

    /**
     * Assigned by the constructor, so getInstance returns null until one has been built and the
     * latest one afterwards.
     */
    private static HeliosPointsAPI instance;

    public HeliosPointsAPI(Main plugin, DatabaseType type, DatabaseHandler databaseHandler, PlayerManager playerManager, FileHandler fileHandler) {
        instance = this;
        this.playerManager = playerManager;
        if (type == DatabaseType.CONFIG) {
            this.fileHandler = fileHandler;
        } else {
            this.databaseHandler = databaseHandler;
        }
    }

    /**
     * Maps every missing balance to 0: a null UUID, the -1 marker from a loaded player or from the
     * database, and a UUID absent from the configuration; a failed database query still propagates
     * as IllegalStateException.
     */
    public double getPoints(UUID uuid) {
        if (uuid == null) return 0;
        PointsPlayer pointsPlayer = this.playerManager.getPlayer(uuid);
        if (pointsPlayer != null) {
            if (pointsPlayer.getPoints() == -1) return 0D;
            return pointsPlayer.getPoints();
        } else if (this.databaseHandler != null) {
            double points = this.databaseHandler.getPoints(uuid.toString());
            if (points == -1) return 0D;
            return points;
        } else {
            if (this.fileHandler.getConfiguration().contains(uuid.toString())) {
                double points = this.fileHandler.getConfiguration().getDouble(uuid.toString());
                if (points == -1) return 0D;
                return points;
            }
            return 0D;
        }
    }

    /**
     * Adding zero does nothing. For a loaded player holding 10, adding 2.5 stores 12.5 and fires
     * an event with old 10 and new 12.5.
     */
    public void addPoints(UUID uuid, double points) {
        if (uuid == null || points == 0) return;
        PointsPlayer pointsPlayer = this.playerManager.getPlayer(uuid);
        if (pointsPlayer != null) {
            double oldPoints = pointsPlayer.getPoints();
            double newPoints = oldPoints + points;
            pointsPlayer.setPoints(newPoints);
            Bukkit.getPluginManager().callEvent(new PointsChangeEvent(uuid, oldPoints, newPoints));
        } else if (this.databaseHandler != null) {
            // The current balance comes through getPoints, which turns a missing row into 0, so
            // the first deposit for an unknown UUID writes exactly the added amount and
            // updatePoints inserts the row.
            this.databaseHandler.updatePoints(uuid.toString(), this.getPoints(uuid) + points);
        } else {
            if (this.fileHandler.getConfiguration().contains(uuid.toString())) {
                this.fileHandler.getConfiguration().set(uuid.toString(), this.getPoints(uuid) + points);
            } else {
                // A missing key counts as 0, so the amount itself becomes the stored balance.
                this.fileHandler.getConfiguration().set(uuid.toString(), points);
            }
            this.fileHandler.save();
        }
    }

    /**
     * Returns false for a null UUID, a zero amount or a balance below the amount, and true once
     * the deduction is written; with balance 10, removing 4 leaves 6, while removing 11 is refused
     * and changes nothing.
     */
    public boolean removePoints(UUID uuid, double points) {
        if (uuid == null || points == 0) return false;
        if (this.getPoints(uuid) < points) return false;
        PointsPlayer pointsPlayer = this.playerManager.getPlayer(uuid);
        if (pointsPlayer != null) {
            double oldPoints = pointsPlayer.getPoints();
            double newPoints = oldPoints - points;
            pointsPlayer.setPoints(newPoints);
            Bukkit.getPluginManager().callEvent(new PointsChangeEvent(uuid, oldPoints, newPoints));
        } else if (this.databaseHandler != null) {
            this.databaseHandler.updatePoints(uuid.toString(), this.getPoints(uuid) - points);
        } else {
            if (this.fileHandler.getConfiguration().contains(uuid.toString())) {
                this.fileHandler.getConfiguration().set(uuid.toString(), this.getPoints(uuid) - points);
            } else {
                this.fileHandler.getConfiguration().set(uuid.toString(), -points);
            }
            this.fileHandler.save();
        }
        return true;
    }

    /**
     * Overwrites with no range check, so a stored -1 later reads back as 0 through getPoints.
     */
    public void setPoints(UUID uuid, double points) {
        if (uuid == null) return;
        PointsPlayer pointsPlayer = this.playerManager.getPlayer(uuid);
        if (pointsPlayer != null) {
            double oldPoints = pointsPlayer.getPoints();
            pointsPlayer.setPoints(points);
            Bukkit.getPluginManager().callEvent(new PointsChangeEvent(uuid, oldPoints, points));
        } else if (this.databaseHandler != null) {
            this.databaseHandler.updatePoints(uuid.toString(), points);
        } else {
            this.fileHandler.getConfiguration().set(uuid.toString(), points);
            this.fileHandler.save();
        }
    }

    public static HeliosPointsAPI getInstance() {
        return instance;
    }

}
