/*
 * Holds one game host for every test. The static block creates a temporary game directory, points
 * FabricLoader at it and starts GameHost with a UTF-8 print stream over OUT, so everything the
 * host prints lands in one buffer. run clears that buffer, feeds each line to the host and returns
 * what was printed; reset puts the message config and door setting back between tests.
 */
package dev.ralrelix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import standin.GameHost;

/** One game for all tests: the host loads the mod once, with its config in a temporary game dir. */
final class Game {
    static final String PREFIX = "§b§lUtility §3§lCommands §8» ";
    static final Path DIR;
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    private static final GameHost HOST;

    static {
        try {
            DIR = Files.createTempDirectory("ralrelix");
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        FabricLoader.getInstance().setGameDir(DIR);
        HOST = new GameHost(new PrintStream(OUT, true, StandardCharsets.UTF_8));
    }

    private Game() {}

    static synchronized String run(String... lines) {
        // Clearing first makes run return only this call's output; synchronized keeps concurrent
        // callers from mixing lines in the shared buffer.
        OUT.reset();
        for (String line : lines) HOST.handle(line);
        return OUT.toString(StandardCharsets.UTF_8);
    }

    static String lines(String... lines) {
        // Adds the newline the host prints after each line, so lines("a") gives "a\n".
        return String.join("\n", lines) + "\n";
    }

    static class_3222 player(String name) {
        return HOST.player(name);
    }

    static String render(class_2561 text) {
        return GameHost.render(text);
    }

    static Path config(String file) {
        return DIR.resolve("config").resolve(file);
    }

    /** Back to the default messages and doors on. */
    static void reset() throws IOException {
        Files.writeString(config("utility-commands.cfg"), "");
        UtilityConfig.load();
        DoubleDoorSettings.doubleDoors = true;
    }
}
