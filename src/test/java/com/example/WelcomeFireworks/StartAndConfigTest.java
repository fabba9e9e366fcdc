/*
 * Starts the server with and without an owner's config.yml. It checks the start log, the default
 * file written with its comment header, that the command answers, and the disable log on stop. It
 * also checks that migration fills in missing defaults while keeping the values the owner set.
 */
package com.example.WelcomeFireworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

/**
 * Jobs 1 and 2: start, stop and config.yml.
 */
class StartAndConfigTest extends ConsoleTest {
    @Test
    void startWritesCommentedConfigAndRegistersCommandAndStopLogsDisabled() throws Exception {
        // With no lines, the call only starts the server and returns the start-up output.
        String started = console();
        assertTrue(started.contains("Config.yml not found, creating default config."));
        assertTrue(started.contains("WelcomeFireworks is enabled!"));
        assertTrue(Files.readString(configFile().toPath()).startsWith("# WelcomePlugin Configuration"));

        assertTrue(console("welcomefireworks").contains("/welcomefireworks test <player>"));
        assertTrue(console("stop").contains("WelcomeFireworks is disabled!"));
    }

    @Test
    void migrationAddsMissingKeysAndKeepsTheOwnersValues() throws Exception {
        // Only two keys are given, so every other key must come from the defaults.
        writeConfig("template: star\nenable: false\n");

        assertTrue(console().contains("Config.yml migrated with new default values."));

        FileConfiguration saved = YamlConfiguration.loadConfiguration(configFile());
        assertEquals("star", saved.getString("template", null));
        // The default of true makes this check fail if the owner's false was lost.
        assertFalse(saved.getBoolean("enable", true));
        // The default of false means the check passes only if firework-damage was written as true.
        assertTrue(saved.getBoolean("firework-damage", false));
        assertEquals("&6Welcome to the server, %player%!", saved.getString("welcome-message", null));
        assertEquals("STAR", saved.getString("templates.star.type", null));
        assertEquals(15, saved.getInt("templates.large-ball.detonation-delay", 0));
    }
}
