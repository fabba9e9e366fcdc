/*
 * Greets each joining player with the configured welcome message and then, if fireworks are
 * enabled and the player has WelcomeFireworks.use, launches the configured template's fireworks at
 * their location. spawnFirework follows the same steps as the test subcommand: validate the
 * template, spawn count fireworks, tag each for FireworkDamageListener, build one effect from the
 * template and schedule detonation. parseColors and getColorFromString turn comma-separated colour
 * names into Colors.
 */
package com.example.WelcomeFireworks.listeners;

import com.example.WelcomeFireworks.WelcomeFireworks;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class PlayerJoinListener implements Listener {
    private final WelcomeFireworks plugin;

    public PlayerJoinListener(WelcomeFireworks plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Every joining player is greeted; enable and WelcomeFireworks.use govern the fireworks only.
        String welcome = plugin.getConfigManager().getConfig().getString("welcome-message", "&6Welcome to the server, %player%!");
        // %player% is replaced before & codes are translated, e.g. "&6Hi %player%" for a player
        // named Builder1 becomes "Hi Builder1" with the &6 code converted to a colour code.
        event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', welcome.replace("%player%", event.getPlayer().getName())));

        // Check if fireworks are enabled
        if (!plugin.getConfigManager().getConfig().getBoolean("enable", true)) {
            // When fireworks are disabled, every join logs this notice and no fireworks spawn.
            plugin.getLogger().info("\u26a0\ufe0f Fireworks are disabled in the config. \u26a0\ufe0f");
            return;
        }

        Player player = event.getPlayer();

        // Check player permission
        if (!player.hasPermission("WelcomeFireworks.use")) {
            // Players without the permission have still received the welcome message above.
            return;
        }

        Location location = player.getLocation();
        // Falls back to the creeper template when no template key is set.
        String templateName = plugin.getConfigManager().getConfig().getString("template", "creeper");

        spawnFirework(location, templateName);
    }

    private void spawnFirework(Location location, String templateName) {
        // An unknown template only logs a warning; the joining player is not told.
        if (!plugin.getConfigManager().getConfig().contains("templates." + templateName)) {
            plugin.getLogger().warning("Invalid firework template: " + templateName);
            return;
        }
        int fireworkCount = plugin.getConfigManager().getConfig().getInt("templates." + templateName + ".count", 1);
        // Non-positive counts become 1, e.g. -2 spawns one firework.
        if (fireworkCount <= 0) {
            fireworkCount = 1;
        }

        for (int i = 0; i < fireworkCount; i++) {
            // All fireworks spawn at the join location, which onPlayerJoin reads once.
            Firework firework = location.getWorld().spawn(location, Firework.class);

            // Tag this firework as plugin-spawned, to identify for damage prevention
            firework.setMetadata(FireworkDamageListener.META_KEY, new FixedMetadataValue(plugin, true));

            FireworkMeta meta = firework.getFireworkMeta();

            // An IllegalArgumentException while building this firework's effect is logged and the
            // loop moves on to the next firework.
            try {
                String typeString = plugin.getConfigManager().getConfig().getString("templates." + templateName + ".type", "BALL");
                // valueOf is case-sensitive, so type must be an exact enum name such as BALL or
                // STAR; any other name falls back to BALL.
                FireworkEffect.Type type = FireworkEffect.Type.BALL;
                try {
                    type = FireworkEffect.Type.valueOf(typeString);
                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Invalid firework type: " + typeString + ". Defaulting to BALL.");
                }

                // Get primary colors (comma-separated list of colors)
                String colorsString = plugin.getConfigManager().getConfig().getString("templates." + templateName + ".colors", "RED");
                List<Color> colors = parseColors(colorsString);

                // Get fade colors (comma-separated list of colors)
                String fadeColorsString = plugin.getConfigManager().getConfig().getString("templates." + templateName + ".fade", "WHITE");
                List<Color> fadeColors = parseColors(fadeColorsString);

                // Trail and flicker are always on; only type, colours and fade are configurable.
                FireworkEffect effect = FireworkEffect.builder()
                        .with(type)
                        .withColor(colors)
                        .withFade(fadeColors)
                        .trail(true)
                        .flicker(true)
                        .build();

                meta.addEffect(effect);

                int power = plugin.getConfigManager().getConfig().getInt("templates." + templateName + ".power", 1);
                // Power is clamped to 1..3, e.g. 7 becomes 3 and -1 becomes 1.
                if (power < 1 || power > 3) {
                    power = Math.max(1, Math.min(3, power));
                }

                int detonationDelay = plugin.getConfigManager().getConfig().getInt("templates." + templateName + ".detonation-delay", 20);
                // The delay is in server ticks and capped at 160 only from above, e.g. 300 becomes
                // 160.
                if (detonationDelay > 160) {
                    detonationDelay = 160;
                }

                meta.setPower(power);
                // Writes the updated meta back to the entity; without this the power and effect
                // set on meta would not be applied.
                firework.setFireworkMeta(meta);

                // The scheduler detonates this firework after detonationDelay ticks, on the server
                // thread.
                plugin.getServer().getScheduler().runTaskLater(plugin, firework::detonate, detonationDelay);

            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid firework template: " + templateName + ". " + e.getMessage());
            }
        }
    }

    // Helper: parse a comma-separated list of color names into Color objects
    private List<Color> parseColors(String colorString) {
        // Commas separate the names, which are trimmed and uppercased, e.g. "green , pink" gives
        // GREEN and FUCHSIA; unknown names are logged and dropped.
        List<Color> colors = new ArrayList<>();
        for (String color : colorString.split(",")) {
            try {
                colors.add(getColorFromString(color.trim().toUpperCase()));
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Invalid color: " + color.trim());
            }
        }
        return colors;
    }

    // Helper: get Color from a string name
    private Color getColorFromString(String colorName) {
        // Only these ten names are accepted; PINK maps to FUCHSIA and LIGHT_BLUE to AQUA, and
        // anything else throws for parseColors to catch.
        switch (colorName) {
            case "RED": return Color.RED;
            case "GREEN": return Color.GREEN;
            case "BLUE": return Color.BLUE;
            case "YELLOW": return Color.YELLOW;
            case "WHITE": return Color.WHITE;
            case "BLACK": return Color.BLACK;
            case "PURPLE": return Color.PURPLE;
            case "PINK": return Color.FUCHSIA;
            case "ORANGE": return Color.ORANGE;
            case "LIGHT_BLUE": return Color.AQUA;
            default: throw new IllegalArgumentException("Unknown color: " + colorName);
        }
    }
}
