package com.example.WelcomeFireworks;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Runs the stand-in server, with this plug-in loaded from its plugin.yml, in a temporary folder,
 * and drives it with console lines.
 */
abstract class ConsoleTest {
    @TempDir
    File folder;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    File configFile() {
        return new File(folder, "plugins/WelcomeFireworks/config.yml");
    }

    /** Writes the owner's config.yml before the server starts. */
    void writeConfig(String yaml) throws IOException {
        configFile().getParentFile().mkdirs();
        Files.writeString(configFile().toPath(), yaml);
    }

    /** Starts the server on first use, runs the lines and returns all printed since the last call. */
    String console(String... lines) throws IOException {
        if (server == null) {
            server = new StandInServer(folder, new PrintStream(output, true, StandardCharsets.UTF_8));
            server.start();
        }
        for (String line : lines) {
            server.run(line);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        output.reset();
        return printed;
    }

    static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
