// Stand-in of the Bukkit API (stubs/, see README): the plug-in only creates one.
package org.bukkit.event;

public class HandlerList {
}
