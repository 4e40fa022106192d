/*
 * Keeps the chat prefix and the command feedback messages in public static fields, seeded from the
 * DEFAULT_ constants, and stores them in utility-commands.cfg inside the Fabric config directory.
 * load reads key=value lines into a map, sets each field from its key or its constant, upgrades a
 * few outdated stored texts, and after a complete read writes the file back, so the file lists
 * every known key and drops unknown ones. save writes the fields out, escaping each value so that
 * escape and unescape round-trip any string, line breaks included. Both methods lock on the class,
 * and load calls save while holding that lock.
 */
package dev.ralrelix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public final class UtilityConfig {
    /**
     * Placeholders such as %player% and %mode% and the & codes are stored verbatim; nothing in
     * this class substitutes or interprets them.
     */
    public static final String DEFAULT_PREFIX = "&b&lUtility &3&lCommands &8» &f";
    public static final String DEFAULT_GMC = "Tu modo de juego ha sido cambiado a &bCreativo&f.";
    public static final String DEFAULT_GMS = "Tu modo de juego ha sido cambiado a &2Supervivencia&f.";
    public static final String DEFAULT_GMA = "Tu modo de juego ha sido cambiado a &6Aventura&f.";
    public static final String DEFAULT_GMSP = "Tu modo de juego ha sido cambiado a &7Espectador&f.";
    public static final String DEFAULT_GM_OTHER = "El modo de juego de &e%player%&f ha sido cambiado a %mode%&f.";
    public static final String DEFAULT_FLY_ON = "Tu modo de vuelo ha sido &aactivado&f.";
    public static final String DEFAULT_FLY_OFF = "Tu modo de vuelo ha sido &cdesactivado&f.";
    public static final String DEFAULT_FLY_OTHER_ON = "El modo de vuelo de &e%player%&f ha sido &aactivado&f.";
    public static final String DEFAULT_FLY_OTHER_OFF = "El modo de vuelo de &e%player%&f ha sido &cdesactivado&f.";
    public static final String DEFAULT_GOD_ON = "Tu modo dios ha sido &aactivado&f.";
    public static final String DEFAULT_GOD_OFF = "Tu modo dios ha sido &cdesactivado&f.";
    public static final String DEFAULT_GOD_OTHER_ON = "El modo dios de &e%player%&f ha sido &aactivado&f.";
    public static final String DEFAULT_GOD_OTHER_OFF = "El modo dios de &e%player%&f ha sido &cdesactivado&f.";
    public static final String DEFAULT_EC_SELF = "Abriendo tu cofre de Ender.";
    public static final String DEFAULT_EC_OTHER = "Abriendo el cofre de Ender de &e%player%&f.";

    /**
     * Live values read by callers: each starts at its constant, is replaced by load and by the
     * config screen's save consumers, and is what save writes.
     */
    public static String prefix = DEFAULT_PREFIX;
    public static String gmcMessage = DEFAULT_GMC;
    public static String gmsMessage = DEFAULT_GMS;
    public static String gmaMessage = DEFAULT_GMA;
    public static String gmspMessage = DEFAULT_GMSP;
    public static String gmOtherMessage = DEFAULT_GM_OTHER;
    public static String flyEnabledMessage = DEFAULT_FLY_ON;
    public static String flyDisabledMessage = DEFAULT_FLY_OFF;
    public static String flyOtherEnabledMessage = DEFAULT_FLY_OTHER_ON;
    public static String flyOtherDisabledMessage = DEFAULT_FLY_OTHER_OFF;
    public static String godEnabledMessage = DEFAULT_GOD_ON;
    public static String godDisabledMessage = DEFAULT_GOD_OFF;
    public static String godOtherEnabledMessage = DEFAULT_GOD_OTHER_ON;
    public static String godOtherDisabledMessage = DEFAULT_GOD_OTHER_OFF;
    public static String ecSelfMessage = DEFAULT_EC_SELF;
    public static String ecOtherMessage = DEFAULT_EC_OTHER;

    private static final String FILE_NAME = "utility-commands.cfg";

    private UtilityConfig() {
    }

    /**
     * Resolved on every call, so it follows whatever directory FabricLoader reports at that
     * moment.
     */
    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    public static synchronized void load() {
        Path file = path();
        // A missing file is created from the current field values, which are the defaults unless
        // something changed them, and nothing is parsed.
        if (!Files.exists(file)) {
            save();
            return;
        }

        // Later lines with the same key overwrite earlier ones; keys that no field reads sit here
        // but are never written back.
        Map<String, String> values = new LinkedHashMap<>();
        boolean readFully = true;
        try (BufferedReader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only a '#' in the very first column marks a comment; an indented '#' line that
                // contains '=' is parsed as a setting.
                if (line.isEmpty() || line.charAt(0) == '#') continue;
                int separator = line.indexOf('=');
                // An index of -1 means no '=' and 0 means an empty key, and both lines are
                // ignored. Only the first '=' splits, so 'prefix=a=b' gives key 'prefix' and value
                // 'a=b'.
                if (separator <= 0) continue;

                // The key is trimmed but the value is not, so spaces after '=' remain part of the
                // message.
                String key = line.substring(0, separator).trim();
                String value = unescape(line.substring(separator + 1));
                values.put(key, value);
            }
        } catch (IOException exception) {
            // A read failure keeps the lines parsed so far, and the save at the end is skipped so
            // the file is left as it is.
            readFully = false;
            System.err.println("[Utility Commands] No se pudo leer config: " + exception.getMessage());
        }

        // Absent keys fall back to the constants, not to the current field values, so deleting a
        // line resets that message.
        prefix = text(values, "prefix", DEFAULT_PREFIX);
        // Example: a stored message.gmc equal to the older '&aCreativo' text becomes DEFAULT_GMC
        // with '&bCreativo', any other custom text passes through unchanged, and the save below
        // stores the upgrade.
        gmcMessage = migrate(text(values, "message.gmc", DEFAULT_GMC), "Tu modo de juego ha sido cambiado a &aCreativo&f.", DEFAULT_GMC);
        gmsMessage = migrate(text(values, "message.gms", DEFAULT_GMS), "Tu modo de juego ha sido cambiado a &aSupervivencia&f.", DEFAULT_GMS);
        gmaMessage = migrate(text(values, "message.gma", DEFAULT_GMA), "Tu modo de juego ha sido cambiado a &eAventura&f.", DEFAULT_GMA);
        gmspMessage = migrate(text(values, "message.gmsp", DEFAULT_GMSP), "Tu modo de juego ha sido cambiado a &dEspectador&f.", DEFAULT_GMSP);
        gmOtherMessage = text(values, "message.gm.other", DEFAULT_GM_OTHER);

        flyEnabledMessage = text(values, "message.fly.enabled", DEFAULT_FLY_ON);
        flyDisabledMessage = text(values, "message.fly.disabled", DEFAULT_FLY_OFF);
        flyOtherEnabledMessage = text(values, "message.fly.other.enabled", DEFAULT_FLY_OTHER_ON);
        flyOtherDisabledMessage = text(values, "message.fly.other.disabled", DEFAULT_FLY_OTHER_OFF);

        godEnabledMessage = text(values, "message.god.enabled", DEFAULT_GOD_ON);
        godDisabledMessage = text(values, "message.god.disabled", DEFAULT_GOD_OFF);
        godOtherEnabledMessage = text(values, "message.god.other.enabled", DEFAULT_GOD_OTHER_ON);
        godOtherDisabledMessage = text(values, "message.god.other.disabled", DEFAULT_GOD_OTHER_OFF);

        ecSelfMessage = text(values, "message.ec.self", DEFAULT_EC_SELF);
        ecOtherMessage = text(values, "message.ec.other", DEFAULT_EC_OTHER);

        // Rewriting normalises the file: the header comes back, keys appear in a set order,
        // unknown keys vanish and migrated values are stored.
        if (readFully) save();
    }

    // Replaces a stored value that still equals an older default with the current default.
    private static String migrate(String value, String oldDefault, String newDefault) {
        // The comparison is exact, so text differing by a single character is kept as the user
        // wrote it.
        return oldDefault.equals(value) ? newDefault : value;
    }

    private static String text(Map<String, String> values, String key, String fallback) {
        // getOrDefault keeps an explicitly empty value such as 'message.gmc=' as an empty string
        // instead of the default.
        return values.getOrDefault(key, fallback);
    }

    public static synchronized void save() {
        Path file = path();
        try {
            // Creates the config directory when it is absent, so save works even before anything
            // else has made it.
            Files.createDirectories(file.getParent());
            // newBufferedWriter without options truncates an existing file, so every save replaces
            // the whole content.
            try (BufferedWriter writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                writer.write("# Utility Commands - UTF-8 real\n");
                writer.write("# Usa &0-&f y &k-&r. El símbolo » se conserva como UTF-8 real.\n");
                write(writer, "prefix", prefix);
                write(writer, "message.gmc", gmcMessage);
                write(writer, "message.gms", gmsMessage);
                write(writer, "message.gma", gmaMessage);
                write(writer, "message.gmsp", gmspMessage);
                write(writer, "message.gm.other", gmOtherMessage);
                write(writer, "message.fly.enabled", flyEnabledMessage);
                write(writer, "message.fly.disabled", flyDisabledMessage);
                write(writer, "message.fly.other.enabled", flyOtherEnabledMessage);
                write(writer, "message.fly.other.disabled", flyOtherDisabledMessage);
                write(writer, "message.god.enabled", godEnabledMessage);
                write(writer, "message.god.disabled", godDisabledMessage);
                write(writer, "message.god.other.enabled", godOtherEnabledMessage);
                write(writer, "message.god.other.disabled", godOtherDisabledMessage);
                write(writer, "message.ec.self", ecSelfMessage);
                write(writer, "message.ec.other", ecOtherMessage);
            }
        } catch (IOException exception) {
            // Failures are only logged; load and the config screen get no signal that the write
            // failed.
            System.err.println("[Utility Commands] No se pudo guardar config: " + exception.getMessage());
        }
    }

    /**
     * One line per key in the form key=escaped value, the exact shape load parses.
     */
    private static void write(BufferedWriter writer, String key, String value) throws IOException {
        writer.write(key);
        writer.write('=');
        writer.write(escape(value));
        writer.write('\n');
    }

    private static String escape(String value) {
        // Backslashes are doubled first; running this step after the others would also double the
        // backslashes they add, turning a newline into two backslashes and n, which reads back as
        // a backslash followed by n.
        return value.replace("\\", "\\\\")
                .replace("\r", "\\r")
                .replace("\n", "\\n");
    }

    /**
     * Reverses escape: a backslash makes the next character literal, except n and r, which become
     * line feed and carriage return. Example: the stored characters a, backslash, n, b come back
     * as a, newline, b.
     */
    private static String unescape(String value) {
        StringBuilder result = new StringBuilder();
        boolean escaped = false;
        for (int i = 0; i < value.length(); i++) {
            char character = value.charAt(i);
            if (!escaped) {
                if (character == '\\') {
                    escaped = true;
                } else {
                    result.append(character);
                }
                continue;
            }
            switch (character) {
                case 'n' -> result.append('\n');
                case 'r' -> result.append('\r');
                default -> result.append(character);
            }
            escaped = false;
        }
        // A lone backslash at the end of a line has nothing after it to escape and is kept as is.
        if (escaped) result.append('\\');
        return result.toString();
    }
}
