// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server a plug-in runs in.
 */
public interface Server {
    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    /** The online player of exactly this name, else null. */
    Player getPlayerExact(String name);

    Collection<? extends Player> getOnlinePlayers();
}
