/*
 * Mod entry point that loads UtilityConfig and, on each command registration event, adds gmc, gms,
 * gma, gmsp, fly, god and ec before handing the dispatcher to CraftCommands. Each of those seven
 * has a bare form acting on the executor's player and a "jugador" form acting on a selected
 * player, both behind method_9259(2). The targeted form sends one message to the source and one to
 * the target. Messages come from UtilityConfig, get the prefix in send or sendPlayer, and pass
 * through LegacyText.parse, which localizes unedited defaults.
 */
package dev.ralrelix;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v1.CommandRegistrationCallback;
import net.minecraft.class_1270;
import net.minecraft.class_1656;
import net.minecraft.class_1707;
import net.minecraft.class_1730;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_2300;
import net.minecraft.class_3222;
import net.minecraft.class_747;

public final class RalreLix implements ModInitializer {
    public static final String MOD_ID = "ralrelix";

    @Override
    public void onInitialize() {
        UtilityConfig.load();
        CommandRegistrationCallback.EVENT.register((dispatcher, dedicated) -> registerCommands(dispatcher));
    }

    private static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // The supplier reads the config field when the command runs, so a reloaded message is
        // used. modeName must match what LegacyText.modeFromLegacy accepts for the targeted
        // message to be localized.
        registerGameMode(dispatcher, "gmc", class_1934.field_9220, () -> UtilityConfig.gmcMessage, "&bCreativo");
        registerGameMode(dispatcher, "gms", class_1934.field_9215, () -> UtilityConfig.gmsMessage, "&2Supervivencia");
        registerGameMode(dispatcher, "gma", class_1934.field_9216, () -> UtilityConfig.gmaMessage, "&6Aventura");
        registerGameMode(dispatcher, "gmsp", class_1934.field_9219, () -> UtilityConfig.gmspMessage, "&7Espectador");

        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("fly")
            .requires(source -> source.method_9259(2))
            .executes(context -> toggleFlight(context.getSource(), context.getSource().method_9207(), false))
            .then(RequiredArgumentBuilder.<class_2168, class_2300>argument("jugador", class_2186.method_9305())
                .executes(context -> toggleFlight(context.getSource(), class_2186.method_9315(context, "jugador"), true))));

        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("god")
            .requires(source -> source.method_9259(2))
            .executes(context -> toggleGod(context.getSource(), context.getSource().method_9207(), false))
            .then(RequiredArgumentBuilder.<class_2168, class_2300>argument("jugador", class_2186.method_9305())
                .executes(context -> toggleGod(context.getSource(), class_2186.method_9315(context, "jugador"), true))));

        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal("ec")
            .requires(source -> source.method_9259(2))
            .executes(context -> openEnderChest(context.getSource(), context.getSource().method_9207(), false))
            .then(RequiredArgumentBuilder.<class_2168, class_2300>argument("jugador", class_2186.method_9305())
                .executes(context -> openEnderChest(context.getSource(), class_2186.method_9315(context, "jugador"), true))));

        CraftCommands.registerCommands(dispatcher);
    }

    private static void registerGameMode(CommandDispatcher<class_2168> dispatcher, String literal, class_1934 mode, MessageSupplier message, String modeName) {
        dispatcher.register(LiteralArgumentBuilder.<class_2168>literal(literal)
            .requires(source -> source.method_9259(2))
            .executes(context -> setGameMode(context.getSource(), context.getSource().method_9207(), mode, message.get(), modeName, false))
            .then(RequiredArgumentBuilder.<class_2168, class_2300>argument("jugador", class_2186.method_9305())
                .executes(context -> setGameMode(context.getSource(), class_2186.method_9315(context, "jugador"), mode, message.get(), modeName, true))));
    }

    /**
     * The mode changes before any message is sent; %player% and %mode% are filled by plain string
     * replacement.
     */
    private static int setGameMode(class_2168 source, class_3222 target, class_1934 mode, String selfMessage, String modeName, boolean other) {
        target.method_7336(mode);
        if (other) {
            send(source, UtilityConfig.gmOtherMessage.replace("%player%", name(target)).replace("%mode%", modeName));
            sendPlayer(target, selfMessage);
        } else {
            send(source, selfMessage);
        }
        return 1;
    }

    private static int toggleFlight(class_2168 source, class_3222 target, boolean other) {
        class_1656 abilities = target.method_31549();
        boolean enabled = !abilities.field_7478;
        abilities.field_7478 = enabled;
        // Switching field_7478 off also clears field_7479, while switching it on leaves field_7479
        // as it was.
        if (!enabled) abilities.field_7479 = false;
        target.method_7355();

        if (other) {
            send(source, (enabled ? UtilityConfig.flyOtherEnabledMessage : UtilityConfig.flyOtherDisabledMessage).replace("%player%", name(target)));
            sendPlayer(target, enabled ? UtilityConfig.flyEnabledMessage : UtilityConfig.flyDisabledMessage);
        } else {
            send(source, enabled ? UtilityConfig.flyEnabledMessage : UtilityConfig.flyDisabledMessage);
        }
        return 1;
    }

    private static int toggleGod(class_2168 source, class_3222 target, boolean other) {
        class_1656 abilities = target.method_31549();
        boolean enabled = !abilities.field_7480;
        abilities.field_7480 = enabled;
        target.method_7355();

        if (other) {
            send(source, (enabled ? UtilityConfig.godOtherEnabledMessage : UtilityConfig.godOtherDisabledMessage).replace("%player%", name(target)));
            sendPlayer(target, enabled ? UtilityConfig.godEnabledMessage : UtilityConfig.godDisabledMessage);
        } else {
            send(source, enabled ? UtilityConfig.godEnabledMessage : UtilityConfig.godDisabledMessage);
        }
        return 1;
    }

    private static int openEnderChest(class_2168 source, class_3222 target, boolean other) throws CommandSyntaxException {
        // The viewer is always the executor, even in the targeted form, so the executor sees the
        // target's method_7274 inventory; the factory ignores its own player argument. Example:
        // target "P1" gives the title "&5Cofre de Ender &8» &fP1".
        class_3222 player = source.method_9207();
        class_1730 enderChest = target.method_7274();
        class_1270 factory = (syncId, inventory, playerEntity) -> class_1707.method_19245(syncId, inventory, enderChest);
        player.method_17355(new class_747(factory, LegacyText.parse("&5Cofre de Ender &8» &f" + name(target))));

        if (other) {
            send(source, UtilityConfig.ecOtherMessage.replace("%player%", name(target)));
        } else {
            send(source, UtilityConfig.ecSelfMessage);
        }
        return 1;
    }

    private static String name(class_3222 player) {
        return player.method_7334().getName();
    }

    private static void send(class_2168 source, String message) {
        // The prefix prepended here is what LegacyText.parse strips before matching its defaults.
        source.method_9226(LegacyText.parse(UtilityConfig.prefix + message), false);
    }

    private static void sendPlayer(class_3222 target, String message) {
        target.method_7353(LegacyText.parse(UtilityConfig.prefix + message), false);
    }

    /**
     * Lets registration defer reading a message until the command runs.
     */
    @FunctionalInterface
    private interface MessageSupplier {
        String get();
    }
}
