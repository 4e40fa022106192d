/*
 * Holds the double-door flag in a static field and keeps it in a key=value file in the Fabric
 * config directory. load writes a default file when none exists, otherwise reads the first
 * doubleDoors line; save rewrites the whole file with just that key. Both methods are synchronized
 * on the class.
 */
package dev.ralrelix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

public final class DoubleDoorSettings {
    public static boolean doubleDoors = true;
    private static final String KEY = "doubleDoors";
    private static final String FILE = "utility-commands-features.cfg";

    private DoubleDoorSettings() {}

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE);
    }

    public static synchronized void load() {
        Path path = path();
        if (!Files.exists(path)) {
            save();
            return;
        }

        try {
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                String trimmed = line.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
                int separator = trimmed.indexOf('=');
                // Skips lines with no '=' or an empty key.
                if (separator <= 0) continue;
                if (KEY.equals(trimmed.substring(0, separator).trim())) {
                    // Any value but "true", in any case, reads as false, so "yes" disables the
                    // feature; later duplicates are ignored and a missing key leaves the field
                    // unchanged.
                    doubleDoors = Boolean.parseBoolean(trimmed.substring(separator + 1).trim());
                    return;
                }
            }
        } catch (IOException error) {
            // A read failure is logged and the current value kept.
            System.err.println("[Utility Commands] No se pudo leer la config de puertas: " + error.getMessage());
        }
    }

    public static synchronized void save() {
        Path path = path();
        try {
            Files.createDirectories(path.getParent());
            List<String> lines = new ArrayList<>();
            lines.add("# Utility Commands - Features");
            lines.add("# UTF-8 real");
            lines.add(KEY + "=" + doubleDoors);
            // Overwrites the file, dropping any other lines.
            Files.write(path, lines, StandardCharsets.UTF_8);
        } catch (IOException error) {
            System.err.println("[Utility Commands] No se pudo guardar la config de puertas: " + error.getMessage());
        }
    }
}
