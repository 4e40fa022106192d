/*
 * Turns a message string carrying "&" codes into a class_2561 component tree. parse strips a
 * leading prefix (the configured UtilityConfig.prefix first, then NEW_PREFIX, then OLD_PREFIX) and
 * asks localizeDefault whether the rest is one of the built-in Spanish default texts. On a match
 * it returns the parsed prefix followed by a class_2588 tree built from "ralrelix..." or game
 * keys. Otherwise parseLegacy splits the string at each recognised code. The class keeps no state
 * of its own; it reads UtilityConfig.prefix on each call.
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
    /**
     * The two prefixes differ only in their last code, &f against &7; text found under OLD_PREFIX
     * is rendered under NEW_PREFIX.
     */
    private static final String OLD_PREFIX = "&b&lUtility &3&lCommands &8» &f";
    private static final String NEW_PREFIX = "&b&lUtility &3&lCommands &8» &7";

    private LegacyText() {
    }

    /**
     * Null input yields an empty class_2585. If the configured prefix is OLD_PREFIX, the first
     * branch maps it to NEW_PREFIX as well, so both spellings end up with the &7 prefix.
     */
    public static class_2561 parse(String input) {
        if (input == null) return new class_2585("");

        String prefix = UtilityConfig.prefix;
        String prefixSource = null;
        String prefixTarget = null;
        String message = input;

        // An empty configured prefix is skipped here, so the built-in prefixes are tried instead.
        if (prefix != null && !prefix.isEmpty() && input.startsWith(prefix)) {
            prefixSource = prefix;
            prefixTarget = OLD_PREFIX.equals(prefix) ? NEW_PREFIX : prefix;
            message = input.substring(prefix.length());
        } else if (input.startsWith(NEW_PREFIX)) {
            prefixSource = NEW_PREFIX;
            prefixTarget = NEW_PREFIX;
            message = input.substring(NEW_PREFIX.length());
        } else if (input.startsWith(OLD_PREFIX)) {
            prefixSource = OLD_PREFIX;
            prefixTarget = NEW_PREFIX;
            message = input.substring(OLD_PREFIX.length());
        }

        // The message passed here no longer has its prefix, so localizeDefault compares the bare
        // body; the prefix is parsed separately and placed before the translated part.
        class_2561 translatable = localizeDefault(message);
        if (translatable != null) {
            class_5250 text = new class_2585("");
            if (prefixSource != null) {
                text.method_10852(parseLegacy(prefixTarget));
            }
            text.method_10852(translatable);
            return text;
        }

        // For the raw path only OLD_PREFIX is swapped. Any other case, including a custom
        // configured prefix, parses the whole input with its prefix unchanged.
        if (OLD_PREFIX.equals(prefixSource)) {
            return parseLegacy(NEW_PREFIX + message);
        }
        return parseLegacy(input);
    }

    /**
     * Returns null unless the text equals, after normalising, one of the texts in UtilityConfig's
     * DEFAULT_ constants or the two container titles. A null result sends parse to plain code
     * parsing, so edited messages are shown as written.
     */
    private static class_2561 localizeDefault(String message) {
        if (message == null) return null;
        // Replacing &f by &7 lets a white-coded variant match the gray default, e.g. "…a
        // &bCreativo&f." is compared as "…a &bCreativo&7.".
        String normalized = message.replace("&f", "&7");

        String creative = "Tu modo de juego ha sido cambiado a &bCreativo&7.";
        if (normalized.equals(creative)) return gray(tr("ralrelix.message.gamemode.self", mode("gameMode.creative", 'b')));

        String survival = "Tu modo de juego ha sido cambiado a &2Supervivencia&7.";
        if (normalized.equals(survival)) return gray(tr("ralrelix.message.gamemode.self", mode("gameMode.survival", '2')));

        String adventure = "Tu modo de juego ha sido cambiado a &6Aventura&7.";
        if (normalized.equals(adventure)) return gray(tr("ralrelix.message.gamemode.self", mode("gameMode.adventure", '6')));

        String spectator = "Tu modo de juego ha sido cambiado a &7Espectador&7.";
        if (normalized.equals(spectator)) return gray(tr("ralrelix.message.gamemode.self", mode("gameMode.spectator", '7')));

        String gmPrefix = "El modo de juego de &e";
        String gmMiddle = "&7 ha sido cambiado a ";
        String gmSuffix = "&7.";
        // Example: "El modo de juego de &eSteve&7 ha sido cambiado a &2Supervivencia&7." gives
        // player "Steve" and mode text "&2Supervivencia". The check requiring middle to be past
        // the prefix rejects an empty name, and indexOf takes the first occurrence of the middle
        // text.
        if (normalized.startsWith(gmPrefix) && normalized.endsWith(gmSuffix)) {
            int middle = normalized.indexOf(gmMiddle, gmPrefix.length());
            if (middle > gmPrefix.length()) {
                String player = normalized.substring(gmPrefix.length(), middle);
                class_2561 mode = modeFromLegacy(normalized.substring(middle + gmMiddle.length(), normalized.length() - gmSuffix.length()));
                // An unrecognised mode text leaves this branch without returning, so the fly, god
                // and ender chest checks still run.
                if (mode != null) return gray(tr("ralrelix.message.gamemode.other", colored(player, 'e'), mode));
            }
        }

        String flyOn = "Tu modo de vuelo ha sido &aactivado&7.";
        if (normalized.equals(flyOn)) return gray(tr("ralrelix.message.fly.self", status(true)));
        String flyOff = "Tu modo de vuelo ha sido &cdesactivado&7.";
        if (normalized.equals(flyOff)) return gray(tr("ralrelix.message.fly.self", status(false)));
        class_2561 fly = statusOther(normalized, "El modo de vuelo de &e", "ralrelix.message.fly.other");
        if (fly != null) return fly;

        String godOn = "Tu modo dios ha sido &aactivado&7.";
        if (normalized.equals(godOn)) return gray(tr("ralrelix.message.god.self", status(true)));
        String godOff = "Tu modo dios ha sido &cdesactivado&7.";
        if (normalized.equals(godOff)) return gray(tr("ralrelix.message.god.self", status(false)));
        class_2561 god = statusOther(normalized, "El modo dios de &e", "ralrelix.message.god.other");
        if (god != null) return god;

        if (normalized.equals("Abriendo tu cofre de Ender.")) return gray(tr("ralrelix.message.ec.self"));
        String ecOtherPrefix = "Abriendo el cofre de Ender de &e";
        // The last three characters removed are "&7."; for "Abriendo el cofre de Ender de
        // &eAlex&7." the name is "Alex".
        if (normalized.startsWith(ecOtherPrefix) && normalized.endsWith("&7.")) {
            String player = normalized.substring(ecOtherPrefix.length(), normalized.length() - 3);
            return gray(tr("ralrelix.message.ec.other", colored(player, 'e')));
        }

        // The crafting title becomes the container.crafting key in colour '7', ignoring which of
        // the two codes it was written with.
        if (normalized.equals("&7Mesa de crafteo") || normalized.equals("&fMesa de crafteo")) {
            return coloredText(tr("container.crafting"), '7');
        }
        // The title is rebuilt as the container.enderchest key in colour '5', a separator in
        // colour '8', then the rest.
        String enderChestPrefix = "&5Cofre de Ender &8» ";
        if (normalized.startsWith(enderChestPrefix)) {
            // The title remainder, the player name after its colour code, is parsed for "&" codes.
            String container = normalized.substring(enderChestPrefix.length());
            class_5250 text = new class_2585("");
            text.method_10852(coloredText(tr("container.enderchest"), '5'));
            text.method_10852(colored(" » ", '8'));
            text.method_10852(parseLegacy(container));
            return text;
        }

        return null;
    }

    /**
     * Returns null when value lacks the prefix or neither suffix matches. Example: with prefix "El
     * modo dios de &e", "El modo dios de &eAlex&7 ha sido &cdesactivado&7." gives player "Alex"
     * and status(false).
     */
    private static class_2561 statusOther(String value, String prefix, String key) {
        String activatedSuffix = "&7 ha sido &aactivado&7.";
        if (value.startsWith(prefix) && value.endsWith(activatedSuffix)) {
            String player = value.substring(prefix.length(), value.length() - activatedSuffix.length());
            return gray(tr(key, colored(player, 'e'), status(true)));
        }
        String deactivatedSuffix = "&7 ha sido &cdesactivado&7.";
        if (value.startsWith(prefix) && value.endsWith(deactivatedSuffix)) {
            String player = value.substring(prefix.length(), value.length() - deactivatedSuffix.length());
            return gray(tr(key, colored(player, 'e'), status(false)));
        }
        return null;
    }

    /**
     * The activated key is coloured 'a' and the deactivated key 'c'.
     */
    private static class_2561 status(boolean enabled) {
        return coloredText(tr(enabled ? "ralrelix.status.activated" : "ralrelix.status.deactivated"), enabled ? 'a' : 'c');
    }

    /**
     * The whole string must match, colour code included; another colour before "Creativo" returns
     * null.
     */
    private static class_2561 modeFromLegacy(String name) {
        if (name.equals("&bCreativo")) return mode("gameMode.creative", 'b');
        if (name.equals("&2Supervivencia")) return mode("gameMode.survival", '2');
        if (name.equals("&6Aventura")) return mode("gameMode.adventure", '6');
        if (name.equals("&7Espectador")) return mode("gameMode.spectator", '7');
        return null;
    }

    private static class_2561 mode(String key, char color) {
        return coloredText(tr(key), color);
    }

    /**
     * With no arguments the key-only constructor is used.
     */
    private static class_5250 tr(String key, Object... args) {
        return args.length == 0 ? new class_2588(key) : new class_2588(key, args);
    }

    private static class_5250 gray(class_5250 text) {
        return coloredText(text, '7');
    }

    private static class_5250 colored(String text, char color) {
        return coloredText(new class_2585(text), color);
    }

    /**
     * Changes and returns the same object; a char for which method_544 returns null leaves the
     * text as it is.
     */
    private static class_5250 coloredText(class_5250 text, char color) {
        class_124 formatting = class_124.method_544(color);
        if (formatting != null) text.method_27695(formatting);
        return text;
    }

    /**
     * Gathers plain characters in buffer and flushes them as a class_2585 part each time a
     * recognised code appears. Codes are read case-insensitively. Example: "&b&lHi&rX" gives "Hi"
     * with formats [b, l] and "X" with none. An "&" at the end or before an unrecognised char is
     * kept as text.
     */
    private static class_5250 parseLegacy(String input) {
        class_5250 root = new class_2585("");
        List<class_124> formats = new ArrayList<>();
        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < input.length(); i++) {
            char current = input.charAt(i);
            if (current == '&' && i + 1 < input.length()) {
                char code = Character.toLowerCase(input.charAt(i + 1));
                class_124 formatting = class_124.method_544(code);
                if (formatting != null) {
                    // Flushing before the format list changes means each part keeps the formats in
                    // effect while its text was collected.
                    append(root, buffer, formats);
                    buffer.setLength(0);
                    i++;

                    // &r clears everything, and a colour code replaces all earlier formats, so in
                    // "&l&bA" the "A" carries only b; other codes stack once each.
                    if (code == 'r') {
                        formats.clear();
                    } else if (isColorCode(code)) {
                        formats.clear();
                        formats.add(formatting);
                    } else if (!formats.contains(formatting)) {
                        formats.add(formatting);
                    }
                    continue;
                }
            }
            buffer.append(current);
        }

        append(root, buffer, formats);
        return root;
    }

    /**
     * Codes 0–9 and a–f count as colours; other codes accepted by method_544 go through the
     * stacking branch.
     */
    private static boolean isColorCode(char code) {
        return (code >= '0' && code <= '9') || (code >= 'a' && code <= 'f');
    }

    /**
     * An empty buffer adds nothing, so adjacent codes such as "&b&l" do not create empty parts.
     */
    private static void append(class_5250 root, StringBuilder buffer, List<class_124> formats) {
        if (buffer.length() == 0) return;
        class_5250 part = new class_2585(buffer.toString());
        if (!formats.isEmpty()) {
            part.method_27695(formats.toArray(new class_124[0]));
        }
        root.method_10852(part);
    }
}
