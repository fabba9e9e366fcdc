// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit;

import org.bukkit.entity.Entity;

/**
 * A world entities are spawned into.
 */
public interface World {
    <T extends Entity> T spawn(Location location, Class<T> type);
}
