// Stand-in of the Bukkit API (stubs/, see README): only what the plug-in calls.
package org.bukkit.command;

/**
 * A command declared in plugin.yml, carried out by the executor the plug-in sets.
 */
public class PluginCommand extends Command {

    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        return this.executor.onCommand(sender, this, label, args);
    }
}
