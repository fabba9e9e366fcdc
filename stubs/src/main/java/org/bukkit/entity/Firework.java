// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.entity;

import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * A firework rocket. Its meta is handed out and taken back as copies; it explodes once.
 */
public class Firework extends Entity {
    private final Consumer<Firework> explosion;
    private FireworkMeta meta = new FireworkMeta();
    private boolean detonated;

    public Firework(Location location, Consumer<Firework> explosion) {
        super(location);
        this.explosion = explosion;
    }

    public FireworkMeta getFireworkMeta() {
        return meta.copy();
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta.copy();
    }

    public void detonate() {
        if (!detonated) {
            detonated = true;
            explosion.accept(this);
        }
    }
}
