/*
 * Joins players through the console and checks what a join does under different configs. It covers
 * the welcome message, the enable switch and the use permission as gates, an unknown template
 * name, and how each template value is read and normalised: type, colours, fade, count, power and
 * delay.
 */
package com.example.WelcomeFireworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Jobs 3 and 4: the welcome message and fireworks a joining player gets.
 */
class PlayerJoinTest extends ConsoleTest {
    @Test
    void joinLaunchesTemplateRocketsThatDetonateAfterTheDelay() throws Exception {
        // Each rocket spawns at the joining player's location, which is (0.0, 64.0, 0.0) for a
        // console join.
        assertEquals(3, count(console("join Alice"), "Firework spawned at (0.0, 64.0, 0.0)."));
        assertFalse(console("tick 14").contains("detonated"));
        // Nothing detonates through tick 14 and all three detonate on tick 15, so the default
        // template waits 15 ticks.
        assertEquals(3, count(console("tick"), "Firework detonated at (0.0, 64.0, 0.0): power 1, "
                + "effects [CREEPER colours [GREEN, BLACK, YELLOW] fade [PURPLE] trail flicker]"));
    }

    @Test
    void welcomeMessageIsSentAlsoWhenFireworksAreDisabled() throws Exception {
        writeConfig("enable: false\n");

        String joined = console("join Alice");

        assertTrue(joined.contains("[to Alice] \u00a76Welcome to the server, Alice!"));
        assertTrue(joined.contains("Fireworks are disabled in the config."));
        assertFalse(joined.contains("Firework spawned"));
    }

    @Test
    void playerWithoutUsePermissionGetsNoFireworks() throws Exception {
        // The leading minus joins Bob without the WelcomeFireworks.use node.
        assertFalse(console("join Bob -WelcomeFireworks.use").contains("Firework spawned"));
    }

    @Test
    void unknownTemplateSpawnsNothingAndWarns() throws Exception {
        writeConfig("template: nope\n");

        String joined = console("join Alice");

        assertTrue(joined.contains("[WARNING] [WelcomeFireworks] Invalid firework template: nope"));
        assertFalse(joined.contains("Firework spawned"));
    }

    @Test
    void templateValuesAreParsedFlooredAndCapped() throws Exception {
        // Each value is out of range or partly invalid, to show how it is normalised.
        writeConfig("template: odd\ntemplates:\n  odd:\n    type: STAR\n    colors: red, Pink, mauve\n"
                + "    fade: light_blue\n    count: 0\n    power: 7\n    detonation-delay: 500\n");

        String joined = console("join Alice");
        // count 0 still spawns one rocket, so the count has a floor of 1.
        assertEquals(1, count(joined, "Firework spawned"));
        // The bad colour is warned about and dropped, while the valid ones are kept.
        assertTrue(joined.contains("[WARNING] [WelcomeFireworks] Invalid color: mauve"));

        // A delay of 500 detonates on tick 160, not 500, so the delay is capped at 160.
        assertFalse(console("tick 159").contains("detonated"));
        // Pink gives FUCHSIA and light_blue gives AQUA, so colour names are matched regardless of
        // case and some map to another colour. Power 7 comes out as 3.
        assertTrue(console("tick").contains("power 3, effects [STAR colours [RED, FUCHSIA] fade [AQUA] trail flicker]"));
    }

    @Test
    void badTypeWarnsAndFallsBackToBall() throws Exception {
        writeConfig("templates:\n  creeper:\n    type: rocket\n");

        // The same fallback to BALL that the test command shows, here on join.
        assertTrue(console("join Alice").contains("[WARNING] [WelcomeFireworks] Invalid firework type: rocket. Defaulting to BALL."));
        assertTrue(console("tick 160").contains("effects [BALL colours"));
    }
}
