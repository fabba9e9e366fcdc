// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Fired before an entity hurts another; a cancelled event deals no damage.
 */
public class EntityDamageByEntityEvent {
    private final Entity damager;
    private boolean cancelled;

    public EntityDamageByEntityEvent(Entity damager) {
        this.damager = damager;
    }

    public Entity getDamager() {
        return damager;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
