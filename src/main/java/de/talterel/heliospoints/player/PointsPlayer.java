/*
 * Holds one player's UUID and mutable point balance while PlayerManager keeps them loaded.
 */
package de.talterel.heliospoints.player;

import java.util.UUID;

public class PointsPlayer {

    private final UUID uuid;
    private double points;

    public PointsPlayer(UUID uuid, double points) {
        this.uuid = uuid;
        this.points = points;
    }

    public double getPoints() {
        // A value of -1 is reported as 0; other values, negatives included, pass through.
        if (this.points == -1) return 0;
        return points;
    }

    public void setPoints(double points) {
        this.points = points;
    }

    public UUID getUuid() {
        return uuid;
    }
}
