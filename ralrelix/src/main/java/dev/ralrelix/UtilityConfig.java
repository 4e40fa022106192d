/*
 * Holds the chat prefix and per-command message texts as public static fields, starting from the
 * DEFAULT_ constants, and stores them as key=value lines in utility-commands.cfg inside the Fabric
 * config directory. load reads that file, or writes one from the current fields when it is
 * missing, applies each known key or its default, and replaces four earlier gamemode colour
 * variants. After a full read it saves again, so the file ends up with the current key set in a
 * fixed order. load and save are synchronized on the class; escape and unescape keep values on a
 * single line.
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
     * LegacyText.localizeDefault compares messages against copies of these texts, so a text
     * changed here is no longer translated there unless its copy changes too.
     */
    public static final String DEFAULT_PREFIX = "&b&lUtility &3&lCommands &8» &7";
    public static final String DEFAULT_GMC = "Tu modo de juego ha sido cambiado a &bCreativo&7.";
    public static final String DEFAULT_GMS = "Tu modo de juego ha sido cambiado a &2Supervivencia&7.";
    public static final String DEFAULT_GMA = "Tu modo de juego ha sido cambiado a &6Aventura&7.";
    public static final String DEFAULT_GMSP = "Tu modo de juego ha sido cambiado a &7Espectador&7.";
    public static final String DEFAULT_GM_OTHER = "El modo de juego de &e%player%&7 ha sido cambiado a %mode%&7.";
    public static final String DEFAULT_FLY_ON = "Tu modo de vuelo ha sido &aactivado&7.";
    public static final String DEFAULT_FLY_OFF = "Tu modo de vuelo ha sido &cdesactivado&7.";
    public static final String DEFAULT_FLY_OTHER_ON = "El modo de vuelo de &e%player%&7 ha sido &aactivado&7.";
    public static final String DEFAULT_FLY_OTHER_OFF = "El modo de vuelo de &e%player%&7 ha sido &cdesactivado&7.";
    public static final String DEFAULT_GOD_ON = "Tu modo dios ha sido &aactivado&7.";
    public static final String DEFAULT_GOD_OFF = "Tu modo dios ha sido &cdesactivado&7.";
    public static final String DEFAULT_GOD_OTHER_ON = "El modo dios de &e%player%&7 ha sido &aactivado&7.";
    public static final String DEFAULT_GOD_OTHER_OFF = "El modo dios de &e%player%&7 ha sido &cdesactivado&7.";
    public static final String DEFAULT_EC_SELF = "Abriendo tu cofre de Ender.";
    public static final String DEFAULT_EC_OTHER = "Abriendo el cofre de Ender de &e%player%&7.";

    /**
     * load replaces these fields, and save writes them out; other code reads them directly, e.g.
     * LegacyText reads prefix.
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

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    /**
     * A missing file is created from the current field values and nothing is read.
     */
    public static synchronized void load() {
        Path path = path();
        if (!Files.exists(path)) {
            save();
            return;
        }

        Map<String, String> values = new LinkedHashMap<>();
        boolean readFully = true;
        try (BufferedReader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only a '#' in the first column marks a comment. Lines without '=' or starting
                // with '=' are skipped. The key is trimmed but the value is not, so "prefix = x"
                // gives " x". A repeated key keeps its last value, and unknown keys are read but
                // never applied.
                if (line.isEmpty() || line.charAt(0) == '#') continue;
                int separator = line.indexOf('=');
                if (separator <= 0) continue;
                String key = line.substring(0, separator).trim();
                String raw = line.substring(separator + 1);
                values.put(key, unescape(raw));
            }
        } catch (IOException e) {
            // Pairs read before the error are still applied, but the file is left as it is.
            readFully = false;
            System.err.println("[Utility Commands] No se pudo leer config: " + e.getMessage());
        }

        // A missing key falls back to its default. A present but empty value stays empty; for
        // prefix, LegacyText then skips the configured-prefix check.
        prefix = value(values, "prefix", DEFAULT_PREFIX);
        // Example: a stored "…cambiado a &aCreativo&7." equals the legacy text and becomes
        // DEFAULT_GMC with &bCreativo; any other text is kept.
        gmcMessage = migrate(value(values, "message.gmc", DEFAULT_GMC), "Tu modo de juego ha sido cambiado a &aCreativo&7.", DEFAULT_GMC);
        gmsMessage = migrate(value(values, "message.gms", DEFAULT_GMS), "Tu modo de juego ha sido cambiado a &aSupervivencia&7.", DEFAULT_GMS);
        gmaMessage = migrate(value(values, "message.gma", DEFAULT_GMA), "Tu modo de juego ha sido cambiado a &eAventura&7.", DEFAULT_GMA);
        gmspMessage = migrate(value(values, "message.gmsp", DEFAULT_GMSP), "Tu modo de juego ha sido cambiado a &dEspectador&7.", DEFAULT_GMSP);
        gmOtherMessage = value(values, "message.gm.other", DEFAULT_GM_OTHER);
        flyEnabledMessage = value(values, "message.fly.enabled", DEFAULT_FLY_ON);
        flyDisabledMessage = value(values, "message.fly.disabled", DEFAULT_FLY_OFF);
        flyOtherEnabledMessage = value(values, "message.fly.other.enabled", DEFAULT_FLY_OTHER_ON);
        flyOtherDisabledMessage = value(values, "message.fly.other.disabled", DEFAULT_FLY_OTHER_OFF);
        godEnabledMessage = value(values, "message.god.enabled", DEFAULT_GOD_ON);
        godDisabledMessage = value(values, "message.god.disabled", DEFAULT_GOD_OFF);
        godOtherEnabledMessage = value(values, "message.god.other.enabled", DEFAULT_GOD_OTHER_ON);
        godOtherDisabledMessage = value(values, "message.god.other.disabled", DEFAULT_GOD_OTHER_OFF);
        ecSelfMessage = value(values, "message.ec.self", DEFAULT_EC_SELF);
        ecOtherMessage = value(values, "message.ec.other", DEFAULT_EC_OTHER);
        // Saving only after a complete read rewrites the file without unknown keys or comments
        // other than the header.
        if (readFully) save();
    }

    /**
     * Returns fixed only on an exact match with legacy, otherwise value unchanged.
     */
    private static String migrate(String value, String legacy, String fixed) {
        return legacy.equals(value) ? fixed : value;
    }

    private static String value(Map<String, String> values, String key, String fallback) {
        return values.getOrDefault(key, fallback);
    }

    /**
     * Creates the config directory if needed, then writes the two header lines and the 16 keys in
     * the order load reads them. An IOException is only printed.
     */
    public static synchronized void save() {
        Path path = path();
        try {
            Files.createDirectories(path.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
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
        } catch (IOException e) {
            System.err.println("[Utility Commands] No se pudo guardar config: " + e.getMessage());
        }
    }

    /**
     * Writes one "key=value" line with the value escaped, so no stored value can break across
     * lines.
     */
    private static void write(BufferedWriter writer, String key, String value) throws IOException {
        writer.write(key);
        writer.write('=');
        writer.write(escape(value));
        writer.write('\n');
    }

    /**
     * Backslashes are doubled first, so the backslashes added for \r and \n are not doubled again;
     * a value holding a newline is written as backslash followed by 'n'.
     */
    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n");
    }

    /**
     * Reverses escape: backslash-n gives a newline, backslash-r a carriage return, and a backslash
     * before any other char keeps just that char, so a doubled backslash gives one. A lone
     * backslash at the end is kept.
     */
    private static String unescape(String value) {
        StringBuilder out = new StringBuilder();
        boolean escaped = false;
        for (int i = 0; i < value.length(); i++) {
            char current = value.charAt(i);
            if (!escaped) {
                if (current == '\\') {
                    escaped = true;
                } else {
                    out.append(current);
                }
                continue;
            }

            if (current == 'n') out.append('\n');
            else if (current == 'r') out.append('\r');
            else out.append(current);
            escaped = false;
        }
        if (escaped) out.append('\\');
        return out.toString();
    }
}
