// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * A metadata value set by a plug-in.
 */
public class FixedMetadataValue {
    private final JavaPlugin owner;
    private final Object value;

    public FixedMetadataValue(JavaPlugin owner, Object value) {
        this.owner = owner;
        this.value = value;
    }
}
