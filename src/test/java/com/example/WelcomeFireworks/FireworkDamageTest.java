/*
 * Checks the firework-damage setting. When it is false, damage from the plugin's own rockets is
 * cancelled, while a rocket spawned outside the plugin still hurts. When it is left at its
 * default, the plugin's rockets deal damage.
 */
package com.example.WelcomeFireworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.junit.jupiter.api.Test;

/**
 * Job 5: the firework-damage setting.
 */
class FireworkDamageTest extends ConsoleTest {
    @Test
    void disabledDamageSparesOnlyThePluginsRockets() throws Exception {
        writeConfig("firework-damage: false\n");

        assertEquals(3, count(console("join Alice", "tick 15"), "Alice is hit by the firework; the damage was cancelled."));
        assertEquals(3, count(console("welcomefireworks test Alice", "tick 15"), "the damage was cancelled"));

        Location at = Bukkit.getPlayerExact("Alice").getLocation();
        // This firework is spawned directly, not by the plugin, so its damage goes through: 2.0,
        // leaving 18.0 health.
        at.getWorld().spawn(at, Firework.class).detonate();
        assertTrue(console().contains("Alice takes 2.0 damage from the firework, health 18.0."));
    }

    @Test
    void enabledDamageLetsThePluginsRocketsHurt() throws Exception {
        assertTrue(console("join Alice", "tick 15").contains("Alice takes 4.0 damage from the firework, health 16.0."));
    }
}
