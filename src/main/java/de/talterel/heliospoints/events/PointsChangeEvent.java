/*
 * Bukkit event fired by the points API when a loaded player's balance changes, carrying the UUID
 * and the balances before and after. It follows Bukkit's custom event pattern: one static
 * HandlerList, returned both by the instance method getHandlers and by the static getHandlerList
 * that the server looks up.
 */
package de.talterel.heliospoints.events;

import java.util.UUID;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PointsChangeEvent extends Event {
    private static final HandlerList handlers = new HandlerList();

    private final UUID uuid;
    private final double oldPoints;
    private final double newPoints;

    public PointsChangeEvent(UUID uuid, double oldPoints, double newPoints) {
        this.uuid = uuid;
        this.oldPoints = oldPoints;
        this.newPoints = newPoints;
    }

    public UUID getUuid() {
        return this.uuid;
    }

    public double getOldPoints() {
        return this.oldPoints;
    }

    public double getNewPoints() {
        return this.newPoints;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
