// Stand-in of the Bukkit API (stubs/, see README): only what the plug-in calls.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A player by name, with the UUID an offline-mode server gives.
 */
public class OfflinePlayer {

    private final UUID uuid;

    public OfflinePlayer(String name) {
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return this.uuid;
    }
}
