// Stand-in of the Bukkit API (stubs/, see README): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public class Player extends OfflinePlayer {

    public Player(String name) {
        super(name);
    }
}
