/*
 * Keeps the plugin's YAML settings file in the plugin data folder and an in-memory copy of it. At
 * first start it writes a commented default file as raw text; on later starts it loads the
 * existing file, adds any missing keys with fallback values and saves it back. Either path ends by
 * re-reading the file from disk, so the in-memory copy matches what was written. The configFile
 * and config fields are shared state: configFile is set before any load, and getConfig and
 * saveConfig check both fields for null.
 */
package com.example.WelcomeFireworks.utils;

import com.example.WelcomeFireworks.WelcomeFireworks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigManager {
    private final WelcomeFireworks plugin;
    /**
     * Set by createOrMigrateConfig or lazily by reloadConfig; until then saveConfig does nothing
     * and getConfig returns null.
     */
    private File configFile;
    /**
     * Replaced as a whole on every reload, so callers holding an older reference will not see
     * later reloads.
     */
    private FileConfiguration config;

    public ConfigManager(WelcomeFireworks plugin) {
        this.plugin = plugin;
    }

    /**
     * Expected to run once at startup before getConfig is used; afterwards config always reflects
     * the file as it is on disk.
     */
    public void createOrMigrateConfig() {
        configFile = new File(plugin.getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            plugin.getLogger().info("Config.yml not found, creating default config.");
            // The data folder may not exist on a first run, and writing into a missing directory
            // fails with an IOException, so it is created before the default text is written.
            plugin.getDataFolder().mkdirs();
            // In this branch config is still null, so the defaults go straight to disk and the
            // reloadConfig call below is what first fills config.
            setDefaultConfigValues();
        } else {
            config = YamlConfiguration.loadConfiguration(configFile);
            // Only absent keys are filled in; existing values, including user edits, stay as they
            // are. For example, a file holding only enable: false keeps false and gains the other
            // general keys and all four templates.
            migrateConfig();
            saveConfig();
        }
        reloadConfig();
    }

    public void reloadConfig() {
        // Allows a reload even if createOrMigrateConfig never ran, by building the same
        // data-folder path.
        if (configFile == null) {
            configFile = new File(plugin.getDataFolder(), "config.yml");
        }
        config = YamlConfiguration.loadConfiguration(configFile);
        plugin.getLogger().info("\u2705 Config.yml has been reloaded.");
    }

    private void setDefaultConfigValues() {
        // The closing delimiter is indented as far as the content, so Java strips that common
        // indent. Top-level keys land at column zero, and template fields keep their two-space
        // nesting under templates.
        String configText = """
            # WelcomePlugin Configuration
            # Enable or disable fireworks when players join the server.
            enable: true
            
            # Prevent plugin-spawned fireworks from dealing damage.
            firework-damage: true
            
            # The welcome message displayed to players when they join.
            welcome-message: '&6Welcome to the server, %player%!'
            
            # The default firework template to use when players join.
            template: creeper
            
            # Firework templates configuration
            templates:
              creeper:
                # The shape of the firework (CREEPER, STAR, BALL, BALL_LARGE, BURST).
                type: CREEPER
                # The primary colors of the firework.
                colors: GREEN, BLACK, YELLOW
                # The colors the firework fades into after exploding.
                fade: PURPLE
                # The number of fireworks to spawn.
                count: 3
                # The flight duration of the firework (1 = short, 2 = medium, 3 = long).
                power: 1
                # The delay (in ticks) before the firework explodes (max: 160 ticks = 8 seconds).
                detonation-delay: 15
              star:
                type: STAR
                colors: YELLOW, BLUE, WHITE, PURPLE, ORANGE
                fade: ORANGE
                count: 3
                power: 1
                detonation-delay: 10
              ball:
                type: BALL
                colors: YELLOW, BLUE, WHITE, PURPLE, ORANGE
                fade: WHITE
                count: 2
                power: 3
                detonation-delay: 15
              large-ball:
                type: BALL_LARGE
                colors: YELLOW, BLUE, WHITE, PURPLE, ORANGE
                fade: WHITE
                count: 2
                power: 3
                detonation-delay: 15
            """;
        // Writing raw text rather than going through FileConfiguration keeps the explanatory
        // comments in the file. On failure the error is only logged, so startup continues and the
        // following reload reads whatever exists on disk.
        try {
            Files.write(configFile.toPath(), configText.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to write default config.yml: " + e.getMessage());
        }
    }

    private void migrateConfig() {
        // Becomes true as soon as any key is added, so the file is saved and the migration is
        // logged only when something was actually missing.
        boolean updated = false;

        // General settings
        if (!config.contains("firework-damage")) {
            config.set("firework-damage", true);
            updated = true;
        }
        if (!config.contains("enable")) {
            config.set("enable", true);
            updated = true;
        }
        if (!config.contains("welcome-message")) {
            config.set("welcome-message", "&6Welcome to the server, %player%!");
            updated = true;
        }
        if (!config.contains("template")) {
            config.set("template", "creeper");
            updated = true;
        }

        // Template: creeper
        if (!config.contains("templates.creeper.type")) {
            config.set("templates.creeper.type", "CREEPER");
            updated = true;
        }
        if (!config.contains("templates.creeper.colors")) {
            // Colour lists are stored as one comma-separated string, the same form the default
            // file text uses, not as a YAML list.
            config.set("templates.creeper.colors", "GREEN,BLACK");
            updated = true;
        }
        if (!config.contains("templates.creeper.fade")) {
            config.set("templates.creeper.fade", "WHITE");
            updated = true;
        }
        if (!config.contains("templates.creeper.count")) {
            config.set("templates.creeper.count", 3);
            updated = true;
        }
        if (!config.contains("templates.creeper.power")) {
            config.set("templates.creeper.power", 2);
            updated = true;
        }
        if (!config.contains("templates.creeper.detonation-delay")) {
            config.set("templates.creeper.detonation-delay", 2);
            updated = true;
        }

        // Template: star
        if (!config.contains("templates.star.type")) {
            config.set("templates.star.type", "STAR");
            updated = true;
        }
        if (!config.contains("templates.star.colors")) {
            config.set("templates.star.colors", "YELLOW,WHITE");
            updated = true;
        }
        if (!config.contains("templates.star.fade")) {
            config.set("templates.star.fade", "ORANGE");
            updated = true;
        }
        if (!config.contains("templates.star.count")) {
            config.set("templates.star.count", 3);
            updated = true;
        }
        if (!config.contains("templates.star.power")) {
            config.set("templates.star.power", 1);
            updated = true;
        }
        if (!config.contains("templates.star.detonation-delay")) {
            config.set("templates.star.detonation-delay", 2);
            updated = true;
        }

        // Template: ball
        if (!config.contains("templates.ball.type")) {
            config.set("templates.ball.type", "BALL");
            updated = true;
        }
        if (!config.contains("templates.ball.colors")) {
            config.set("templates.ball.colors", "RED,BLUE");
            updated = true;
        }
        if (!config.contains("templates.ball.fade")) {
            config.set("templates.ball.fade", "PURPLE");
            updated = true;
        }
        if (!config.contains("templates.ball.count")) {
            config.set("templates.ball.count", 3);
            updated = true;
        }
        if (!config.contains("templates.ball.power")) {
            config.set("templates.ball.power", 1);
            updated = true;
        }
        if (!config.contains("templates.ball.detonation-delay")) {
            config.set("templates.ball.detonation-delay", 2);
            updated = true;
        }

        // Template: large-ball
        if (!config.contains("templates.large-ball.type")) {
            config.set("templates.large-ball.type", "BALL_LARGE");
            updated = true;
        }
        if (!config.contains("templates.large-ball.colors")) {
            config.set("templates.large-ball.colors", "YELLOW,BLUE,WHITE,PURPLE,ORANGE");
            updated = true;
        }
        if (!config.contains("templates.large-ball.fade")) {
            config.set("templates.large-ball.fade", "WHITE");
            updated = true;
        }
        if (!config.contains("templates.large-ball.count")) {
            config.set("templates.large-ball.count", 2);
            updated = true;
        }
        if (!config.contains("templates.large-ball.power")) {
            config.set("templates.large-ball.power", 3);
            updated = true;
        }
        if (!config.contains("templates.large-ball.detonation-delay")) {
            config.set("templates.large-ball.detonation-delay", 15);
            updated = true;
        }

        // Even when nothing was added, createOrMigrateConfig still saves once more right after
        // this method returns.
        if (updated) {
            saveConfig();
            plugin.getLogger().info("Config.yml migrated with new default values.");
        }
    }

    public FileConfiguration getConfig() {
        // Reloads only when a file path is known but nothing has been loaded yet; before any setup
        // call both fields are null and null is returned.
        if (config == null && configFile != null) {
            reloadConfig();
        }
        return config;
    }

    public void saveConfig() {
        // Skips quietly if nothing has been loaded or no path is set, so calling it early never
        // creates an empty file.
        if (config == null || configFile == null) {
            return;
        }
        try {
            config.save(configFile);
            plugin.getLogger().info("\u2705 Config.yml has been saved.");
        } catch (IOException e) {
            plugin.getLogger().severe("Failed to save config.yml: " + e.getMessage());
        }
    }
}
