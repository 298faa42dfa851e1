/*
 * Handles the heliospoints command by reading a player's points or changing them through the
 * HeliosPointsAPI singleton. Names become UUIDs through Bukkit.getOfflinePlayer, so the player
 * need not be online. Every path sends exactly one reply and returns true, so Bukkit never falls
 * back to the usage text in plugin.yml.
 */
package de.talterel.heliospoints.command;

import de.talterel.heliospoints.HeliosPointsAPI;
import de.talterel.heliospoints.Main;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * /heliospoints &lt;player&gt; tells a player's points; /heliospoints add|remove|set &lt;player&gt;
 * &lt;amount&gt; changes them, for a player online or not.
 */
public class HeliosPointsCommand implements CommandExecutor {

    public HeliosPointsCommand(Main plugin) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        HeliosPointsAPI api = HeliosPointsAPI.getInstance();
        if (args.length == 1) {
            sender.sendMessage(args[0] + " has " + api.getPoints(Bukkit.getOfflinePlayer(args[0]).getUniqueId()) + " points.");
            return true;
        }
        // Any argument count other than 1 or 3, or an action such as take, ends here.
        // List.contains compares with equals, so ADD in capitals is refused too.
        if (args.length != 3 || !List.of("add", "remove", "set").contains(args[0])) {
            sender.sendMessage("Usage: /" + label + " <player> or /" + label + " add|remove|set <player> <amount>");
            return true;
        }
        double amount;
        try {
            // parseDouble also accepts forms such as 1e3, which gives 1000.0, and a negative
            // number, which is passed on as it is.
            amount = Double.parseDouble(args[2]);
        } catch (NumberFormatException exception) {
            sender.sendMessage(args[2] + " is not a number.");
            return true;
        }
        UUID uuid = Bukkit.getOfflinePlayer(args[1]).getUniqueId();
        // Only remove reports an outcome, so add and set always count as done.
        boolean done = true;
        switch (args[0]) {
            case "add" -> api.addPoints(uuid, amount);
            // removePoints gives false when the balance is too small, for example removing 20 from
            // 10, and the balance then stays at 10.
            case "remove" -> done = api.removePoints(uuid, amount);
            default -> api.setPoints(uuid, amount);
        }
        // The points are read again after the change, so the reply shows the new total as a
        // double, for example "Steve now has 0.0 points." after set 0.
        sender.sendMessage(done ? args[1] + " now has " + api.getPoints(uuid) + " points." : args[1] + "'s balance is too small.");
        return true;
    }
}
