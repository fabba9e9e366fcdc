// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.command;

/**
 * Whoever sends a command: a player or the console.
 */
public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String node);

    boolean isOp();
}
