package com.example.WelcomeFireworks.listeners;

import com.example.WelcomeFireworks.WelcomeFireworks;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

/**
 * Listens for entity damage events caused by fireworks spawned by this plugin.
 * Cancels such damage events if the "firework-damage" config option is set to false.
 */
public class FireworkDamageListener implements Listener {
    private final WelcomeFireworks plugin;
    /**
     * The metadata key both spawners tag their fireworks with.
     */
    public static final String META_KEY = "WelcomeFireworksPlugin";

    public FireworkDamageListener(WelcomeFireworks plugin) {
        this.plugin = plugin;
    }

    /**
     * Handles EntityDamageByEntityEvent to prevent damage from WelcomeFireworks-spawned fireworks if disabled in config.
     * @param event The damage event
     */
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Firework explosions reach entities as this event, with the rocket as the damager.
        Entity damager = event.getDamager();

        // Check if the damage is caused by a firework entity with the plugin metadata
        if (damager instanceof Firework && damager.hasMetadata(META_KEY)) {
            // A missing key allows damage. Fireworks without the tag, including other plugins'
            // fireworks, are never affected.
            boolean allowDamage = plugin.getConfigManager().getConfig().getBoolean("firework-damage", true);
            if (!allowDamage) {
                event.setCancelled(true);  // Cancel damage if firework-damage is false
            }
        }
    }
}
