/*
 * Implements the test subcommand, which lets an operator or admin fire the configured welcome
 * fireworks at any online player. execute checks permission and arguments, looks up the target,
 * then reads the active template from the plugin config and spawns count fireworks. Each firework
 * is tagged for the damage listener, given one effect built from the template and scheduled to
 * detonate after a delay. Colour names go through parseColors and getColorFromString, which skip
 * unknown names with a warning.
 */
package com.example.WelcomeFireworks.commands;

import com.example.WelcomeFireworks.WelcomeFireworks;
import com.example.WelcomeFireworks.listeners.FireworkDamageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.metadata.FixedMetadataValue;

public class TestSubCommand implements SubCommand {
    private final WelcomeFireworks plugin;

    public TestSubCommand(WelcomeFireworks plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getName() {
        return "test";
    }

    @Override
    public String getDescription() {
        return "Test the WelcomeFireworks effect on a player.";
    }

    @Override
    public String getUsage() {
        return "/welcomefireworks test <player>";
    }

    @Override
    public boolean execute(CommandSender sender, String[] args) {
        // Operators pass even without the WelcomeFireworks.admin permission.
        if (!sender.isOp() && !sender.hasPermission("WelcomeFireworks.admin")) {
            sender.sendMessage("\u00a7cYou do not have permission to use this command.");
            return true;
        }
        // Exactly two arguments are expected, the subcommand word and the player name as in the
        // usage string; any other count prints the usage and returns false.
        if (args.length != 2) {
            sender.sendMessage(getUsage());
            return false;
        }
        // getPlayerExact needs the full name of an online player; partial names do not match.
        Player target = Bukkit.getPlayerExact(args[1]);
        if (target == null) {
            sender.sendMessage("\u00a7cPlayer not found or not online.");
            return true;
        }
        try {
            plugin.getLogger().info("Triggering test firework for " + target.getName());

            // Uses the server-wide template key, defaulting to creeper; that template must exist
            // under templates or nothing is spawned.
            String templateName = plugin.getConfigManager().getConfig().getString("template", "creeper");
            Location location = target.getLocation();

            if (!plugin.getConfigManager().getConfig().contains("templates." + templateName)) {
                sender.sendMessage("\u00a7cInvalid firework template: " + templateName);
                return true;
            }

            int fireworkCount = plugin.getConfigManager().getConfig().getInt("templates." + templateName + ".count", 1);
            // Zero or negative counts still launch one firework, e.g. count 0 spawns one.
            if (fireworkCount <= 0) {
                fireworkCount = 1;
            }

            for (int i = 0; i < fireworkCount; i++) {
                // Every firework spawns at the target position captured once before the loop, so
                // all of them share that spot.
                Firework firework = location.getWorld().spawn(location, Firework.class);
                // Tagged with FireworkDamageListener.META_KEY, so the firework-damage setting
                // applies to test fireworks.
                firework.setMetadata(FireworkDamageListener.META_KEY, new FixedMetadataValue(plugin, true));
                FireworkMeta meta = firework.getFireworkMeta();

                // An IllegalArgumentException while building this firework's effect is logged and
                // the loop continues with the next firework.
                try {
                    String typeString = plugin.getConfigManager().getConfig().getString("templates." + templateName + ".type", "BALL");
                    // valueOf is case-sensitive, so type must be an exact enum name such as BALL
                    // or STAR; any other name falls back to BALL.
                    FireworkEffect.Type type = FireworkEffect.Type.BALL;
                    try {
                        type = FireworkEffect.Type.valueOf(typeString);
                    } catch (IllegalArgumentException e) {
                        plugin.getLogger().warning("Invalid firework type: " + typeString + ". Defaulting to BALL.");
                    }
                    String colorsString = plugin.getConfigManager().getConfig().getString("templates." + templateName + ".colors", "RED");
                    List<Color> colors = parseColors(colorsString);
                    String fadeColorsString = plugin.getConfigManager().getConfig().getString("templates." + templateName + ".fade", "WHITE");
                    List<Color> fadeColors = parseColors(fadeColorsString);

                    // Every effect gets trail and flicker regardless of the template; only type,
                    // colours and fade come from config.
                    FireworkEffect effect = FireworkEffect.builder()
                            .with(type)
                            .withColor(colors)
                            .withFade(fadeColors)
                            .trail(true)
                            .flicker(true)
                            .build();
                    meta.addEffect(effect);

                    int power = plugin.getConfigManager().getConfig().getInt("templates." + templateName + ".power", 1);
                    // Clamps power into 1..3, e.g. 5 becomes 3 and 0 becomes 1.
                    if (power < 1 || power > 3) {
                        power = Math.max(1, Math.min(3, power));
                    }

                    int detonationDelay = plugin.getConfigManager().getConfig().getInt("templates." + templateName + ".detonation-delay", 20);
                    // The delay is in server ticks and only capped from above, e.g. 200 becomes
                    // 160.
                    if (detonationDelay > 160) {
                        detonationDelay = 160;
                    }

                    meta.setPower(power);
                    // Writes the updated meta back to the entity; without this the power and
                    // effect set above would not be applied.
                    firework.setFireworkMeta(meta);

                    // The scheduler detonates this firework after detonationDelay ticks, on the
                    // server thread.
                    plugin.getServer().getScheduler().runTaskLater(plugin, firework::detonate, detonationDelay);

                } catch (IllegalArgumentException e) {
                    plugin.getLogger().warning("Invalid firework template: " + templateName + ". " + e.getMessage());
                }
            }
            // Sent even if some fireworks skipped their effect in the inner catch.
            sender.sendMessage("\u00a7aTest firework launched for " + target.getName() + "!");
        } catch (Exception e) {
            // Any other exception reports a generic error to the sender, is logged, and the method
            // still returns true.
            sender.sendMessage("\u00a7cAn error occurred while launching the test firework.");
            plugin.getLogger().severe("Error in test command: " + e.getMessage());
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String[] args) {
        // Completes the player argument with every online name, not filtered by what has been
        // typed; other positions get no suggestions.
        if (args.length == 2) {
            List<String> playerNames = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()) {
                playerNames.add(p.getName());
            }
            return playerNames;
        }
        return Collections.emptyList();
    }

    // Helper: parse a comma-separated list of color names into Color objects
    private List<Color> parseColors(String colorString) {
        // Splits on commas, trims and uppercases each part, e.g. "red, Blue,teal" yields RED and
        // BLUE plus a warning for teal; if every name is unknown the list is empty.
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
        // PINK maps to FUCHSIA and LIGHT_BLUE to AQUA; any other name throws, which parseColors
        // catches.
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
