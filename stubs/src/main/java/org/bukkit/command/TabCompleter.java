// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.command;

import java.util.List;

/**
 * Offers completions for a command's last argument.
 */
public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
