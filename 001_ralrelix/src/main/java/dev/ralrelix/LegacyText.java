/*
 * Turns chat strings that use '&' codes into styled text, but first tries to swap a fixed set of
 * Spanish notices for translation-key text so each client shows them in its own language. parse
 * tries localizeDefault on the text after UtilityConfig.prefix, then on the whole input, and falls
 * back to parseLegacy only when no notice matched. localizeDefault signals "no match" by returning
 * null. The small helpers build the pieces and apply one colour from its code character.
 */
package dev.ralrelix;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_5250;

public final class LegacyText {
    private LegacyText() {}

    public static class_2561 parse(String input) {
        // A null message becomes empty text instead of failing.
        if (input == null) return new class_2585("");

        String prefix = UtilityConfig.prefix;
        // With a non-empty prefix leading the input, only the remainder is matched; the prefix
        // keeps its '&' styling through parseLegacy and the localized notice follows it. If the
        // remainder matches nothing, control falls through to the whole-input check.
        if (prefix != null && !prefix.isEmpty() && input.startsWith(prefix)) {
            class_2561 localizedNotice = localizeDefault(input.substring(prefix.length()));
            if (localizedNotice != null) {
                class_5250 result = new class_2585("");
                result.method_10852(parseLegacy(prefix));
                result.method_10852(localizedNotice);
                return result;
            }
        }

        // Reached without a prefix, or when the prefixed remainder was not a known notice; the
        // whole string must then match exactly or it is rendered with its codes as written.
        class_2561 localized = localizeDefault(input);
        return localized != null ? localized : parseLegacy(input);
    }

    /**
     * Matching is exact and case-sensitive, so a message edited in the config no longer matches
     * and is shown as written instead of translated.
     */
    private static class_2561 localizeDefault(String input) {
        if (input.equals("Tu modo de juego ha sido cambiado a &bCreativo&f.")) {
            return tr("commands.gamemode.success.self", mode("gameMode.creative", 'b'));
        }
        if (input.equals("Tu modo de juego ha sido cambiado a &2Supervivencia&f.")) {
            return tr("commands.gamemode.success.self", mode("gameMode.survival", '2'));
        }
        if (input.equals("Tu modo de juego ha sido cambiado a &6Aventura&f.")) {
            return tr("commands.gamemode.success.self", mode("gameMode.adventure", '6'));
        }
        if (input.equals("Tu modo de juego ha sido cambiado a &7Espectador&f.")) {
            return tr("commands.gamemode.success.self", mode("gameMode.spectator", '7'));
        }

        String otherPrefix = "El modo de juego de &e";
        String suffix = "&f.";
        if (input.startsWith(otherPrefix) && input.endsWith(suffix)) {
            // The search starts past the prefix, and requiring middle to exceed its length rejects
            // an empty player name. Example: "El modo de juego de &eP1&f ha sido cambiado a
            // &bCreativo&f." gives player "P1" and mode text "&bCreativo".
            int middle = input.indexOf("&f ha sido cambiado a ", otherPrefix.length());
            if (middle > otherPrefix.length()) {
                String player = input.substring(otherPrefix.length(), middle);
                // A mode text other than the four known ones yields null, so this branch does not
                // localize the message.
                class_2561 mode = modeFromLegacy(input.substring(middle + "&f ha sido cambiado a ".length(), input.length() - suffix.length()));
                if (mode != null) return tr("commands.gamemode.success.other", colored(player, 'e'), mode);
            }
        }

        if (input.equals("Tu modo de vuelo ha sido &aactivado&f.")) return status("/fly", true);
        if (input.equals("Tu modo de vuelo ha sido &cdesactivado&f.")) return status("/fly", false);
        class_2561 flyOther = statusOther(input, "El modo de vuelo de &e", "/fly");
        if (flyOther != null) return flyOther;

        if (input.equals("Tu modo dios ha sido &aactivado&f.")) return status("/god", true);
        if (input.equals("Tu modo dios ha sido &cdesactivado&f.")) return status("/god", false);
        class_2561 godOther = statusOther(input, "El modo dios de &e", "/god");
        if (godOther != null) return godOther;

        if (input.equals("Abriendo tu cofre de Ender.")) return tr("container.enderchest");

        String openPrefix = "Abriendo el cofre de Ender de &e";
        if (input.startsWith(openPrefix) && input.endsWith("&f.")) {
            // 3 is the length of the "&f." suffix, leaving only the name.
            String player = input.substring(openPrefix.length(), input.length() - 3);
            class_5250 result = new class_2585("");
            result.method_10852(colored(player, 'e'));
            result.method_10852(new class_2585(" — "));
            result.method_10852(tr("container.enderchest"));
            return result;
        }

        // This is the title string CraftCommands passes, so the crafting screen title is
        // localized.
        if (input.equals("&fMesa de crafteo")) return coloredText(tr("container.crafting"), 'f');

        String inventoryPrefix = "&5Cofre de Ender &8» ";
        if (input.startsWith(inventoryPrefix)) {
            // Everything after the prefix is appended as plain text, without parsing '&' codes.
            String player = input.substring(inventoryPrefix.length());
            class_5250 result = new class_2585("");
            result.method_10852(coloredText(tr("container.enderchest"), '5'));
            result.method_10852(colored(" » ", '8'));
            result.method_10852(new class_2585(player));
            return result;
        }

        return null;
    }

    /**
     * Builds "player — on/off (command)" for messages about another player; the on suffix is
     * tested first, and null means the prefix or both suffixes failed. The player is the text
     * between prefix and suffix and may be empty.
     */
    private static class_2561 statusOther(String input, String prefix, String command) {
        String on = "&f ha sido &aactivado&f.";
        String off = "&f ha sido &cdesactivado&f.";
        boolean enabled;
        String suffix;
        if (input.startsWith(prefix) && input.endsWith(on)) {
            enabled = true;
            suffix = on;
        } else if (input.startsWith(prefix) && input.endsWith(off)) {
            enabled = false;
            suffix = off;
        } else {
            return null;
        }
        String player = input.substring(prefix.length(), input.length() - suffix.length());
        class_5250 result = new class_2585("");
        result.method_10852(colored(player, 'e'));
        result.method_10852(new class_2585(" — "));
        result.method_10852(coloredText(tr(enabled ? "options.on.composed" : "options.off.composed", new class_2585(command)), enabled ? 'a' : 'c'));
        return result;
    }

    /**
     * Wraps the command name in the options.on.composed or options.off.composed key, coloured 'a'
     * when enabled and 'c' otherwise.
     */
    private static class_2561 status(String command, boolean enabled) {
        return coloredText(tr(enabled ? "options.on.composed" : "options.off.composed", new class_2585(command)), enabled ? 'a' : 'c');
    }

    /**
     * Accepts exactly the coloured mode names RalreLix passes as modeName and returns null for
     * anything else.
     */
    private static class_2561 modeFromLegacy(String value) {
        if (value.equals("&bCreativo")) return mode("gameMode.creative", 'b');
        if (value.equals("&2Supervivencia")) return mode("gameMode.survival", '2');
        if (value.equals("&6Aventura")) return mode("gameMode.adventure", '6');
        if (value.equals("&7Espectador")) return mode("gameMode.spectator", '7');
        return null;
    }

    private static class_2561 mode(String key, char color) {
        return coloredText(tr(key), color);
    }

    private static class_5250 tr(String key, Object... args) {
        return args.length == 0 ? new class_2588(key) : new class_2588(key, args);
    }

    private static class_5250 colored(String value, char colorCode) {
        return coloredText(new class_2585(value), colorCode);
    }

    /**
     * Mutates and returns the same text; a character that method_544 does not map leaves it
     * unstyled.
     */
    private static class_5250 coloredText(class_5250 text, char colorCode) {
        class_124 formatting = class_124.method_544(colorCode);
        if (formatting != null) text.method_27695(formatting);
        return text;
    }

    /**
     * Scans left to right, collecting plain characters in buffer and flushing them as one styled
     * part whenever a recognised code appears, so each part carries the formatting active when it
     * was written. 'r' clears everything, a colour code replaces all active formatting, and any
     * other code is added once. Codes are case-insensitive; a trailing '&' or one before an
     * unmapped character stays in the text. Example: "&lA&cB" yields "A" with 'l' and "B" with
     * only 'c'.
     */
    private static class_5250 parseLegacy(String input) {
        class_5250 root = new class_2585("");
        List<class_124> formatting = new ArrayList<>();
        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < input.length(); ++i) {
            char character = input.charAt(i);
            if (character == '&' && i + 1 < input.length()) {
                char code = Character.toLowerCase(input.charAt(i + 1));
                class_124 format = class_124.method_544(code);
                if (format != null) {
                    append(root, buffer, formatting);
                    buffer.setLength(0);
                    ++i;
                    if (code == 'r') {
                        formatting.clear();
                    } else if (isColorCode(code)) {
                        formatting.clear();
                        formatting.add(format);
                    } else if (!formatting.contains(format)) {
                        formatting.add(format);
                    }
                    continue;
                }
            }
            buffer.append(character);
        }

        append(root, buffer, formatting);
        return root;
    }

    private static boolean isColorCode(char code) {
        return (code >= '0' && code <= '9') || (code >= 'a' && code <= 'f');
    }

    private static void append(class_5250 root, StringBuilder buffer, List<class_124> formatting) {
        // Back-to-back codes leave the buffer empty, and no empty part is added.
        if (buffer.length() == 0) return;
        class_5250 part = new class_2585(buffer.toString());
        if (!formatting.isEmpty()) part.method_27695(formatting.toArray(new class_124[0]));
        root.method_10852(part);
    }
}
