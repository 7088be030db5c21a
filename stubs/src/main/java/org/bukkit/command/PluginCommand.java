// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

/** A command declared in plugin.yml. */
public class PluginCommand extends Command {
    private final JavaPlugin owner;
    private volatile CommandExecutor executor;

    public PluginCommand(String name, String usage, JavaPlugin owner) {
        super(name, usage);
        this.owner = owner;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /** Runs the executor; when it returns false the sender gets the usage. */
    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean handled = false;
        try {
            handled = executor != null && executor.onCommand(sender, this, label, args);
        } catch (RuntimeException e) {
            // Here an executor's exception is logged and the call returns false; Bukkit's execute
            // rethrows it wrapped in a CommandException.
            owner.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + label + "'", e);
            return false;
        }
        if (!handled && getUsage() != null && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
        }
        return handled;
    }
}
