// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.command;

import java.util.Collections;
import java.util.List;

/**
 * A command from a plugin.yml, handed to the executor the plug-in sets.
 */
public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor and sends the usage when it returns false. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (executor == null) {
            sender.sendMessage("Command /" + getName() + " has no executor.");
        } else if (!executor.onCommand(sender, this, label, args) && usage != null) {
            sender.sendMessage(usage);
        }
    }

    /** Asks the executor for completions when it is also a TabCompleter. */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        if (executor instanceof TabCompleter completer) {
            return completer.onTabComplete(sender, this, alias, args);
        }
        return Collections.emptyList();
    }
}
