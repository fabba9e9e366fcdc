/*
 * Drives /welcomefireworks through console lines. It fires the configured template at a player and
 * checks the fallback on a bad firework type. It also checks the sender's permission, the argument
 * count and the target, the help shown for no subcommand or an unknown one, and tab completion,
 * first of subcommand names and then of online players.
 */
package com.example.WelcomeFireworks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Jobs 6 to 8: /welcomefireworks, its test subcommand, help and tab completion.
 */
class CommandTest extends ConsoleTest {
    @Test
    void testFiresTheConfiguredTemplateAtThePlayer() throws Exception {
        // tick 15 lets the join rockets detonate first, so later output holds only the rockets
        // from the test command.
        console("join Alice", "tick 15");

        String fired = console("welcomefireworks test Alice");
        assertEquals(3, count(fired, "Firework spawned"));
        assertTrue(fired.contains("\u00a7aTest firework launched for Alice!"));
        // The test command fires the same three CREEPER rockets a join does, with the same colours
        // and fade.
        assertEquals(3, count(console("tick 15"), "effects [CREEPER colours [GREEN, BLACK, YELLOW] fade [PURPLE]"));
    }

    @Test
    void testWithBadTypeLaunchesBallRockets() throws Exception {
        writeConfig("templates:\n  creeper:\n    type: rocket\n");
        // 160 ticks is the largest delay PlayerJoinTest shows, so the join rockets are gone before
        // the command runs.
        console("join Alice", "tick 160");

        assertTrue(console("welcomefireworks test Alice").contains("Invalid firework type: rocket. Defaulting to BALL."));
        assertTrue(console("tick 160").contains("effects [BALL colours"));
    }

    @Test
    void testChecksSenderArgumentsAndTarget() throws Exception {
        // Carol joins with the WelcomeFireworks.admin node and Bob joins without it. Commands with
        // no "as" prefix run from the console.
        console("join Alice", "join Bob", "join Carol WelcomeFireworks.admin");

        String refused = console("as Bob welcomefireworks test Alice");
        assertTrue(refused.contains("[to Bob] \u00a7cYou do not have permission to use this command."));
        assertFalse(refused.contains("Firework spawned"));
        // Upper-case TEST still resolves, because the subcommand name is lowercased before lookup.
        assertTrue(console("as Carol welcomefireworks TEST Alice").contains("[to Carol] \u00a7aTest firework launched for Alice!"));
        // With no target name, the usage line is sent.
        assertTrue(console("welcomefireworks test").contains("/welcomefireworks test <player>"));
        assertTrue(console("welcomefireworks test Nobody").contains("\u00a7cPlayer not found or not online."));
    }

    @Test
    void helpListsSubcommandsAndUnknownOnesAreReported() throws Exception {
        String help = "/welcomefireworks test <player> \u00a77- Test the WelcomeFireworks effect on a player.";
        assertTrue(console("welcomefireworks").contains(help));

        String unknown = console("welcomefireworks foo");
        assertTrue(unknown.contains("\u00a7cUnknown subcommand: foo"));
        assertTrue(unknown.contains(help));
    }

    @Test
    void tabCompletesSubcommandsThenOnlinePlayers() throws Exception {
        console("join Alice", "join Bob");

        assertTrue(console("tab welcomefireworks ").contains("Completions: [test]"));
        // x matches no subcommand name, so the list is empty.
        assertTrue(console("tab welcomefireworks x").contains("Completions: []"));
        // After a known subcommand, completion is delegated, and here it gives the online players.
        assertTrue(console("tab welcomefireworks test ").contains("Completions: [Alice, Bob]"));
    }
}
