// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * Something in a world, at a location, carrying metadata under string keys.
 */
public class Entity {
    private final Location location;
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void setMetadata(String key, FixedMetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }
}
