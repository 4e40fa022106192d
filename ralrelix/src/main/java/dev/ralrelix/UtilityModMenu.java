/*
 * Supplies the Mod Menu configuration screen, built with Cloth Config, for the values in
 * UtilityConfig plus the double door toggle in DoubleDoorSettings. Mod Menu receives a factory
 * that builds a fresh screen on each call, with one category per command group. Each entry shows
 * the field value at build time, carries its DEFAULT_ constant as default, and has a save consumer
 * that assigns back to the same static field. The saving runnable then writes both settings
 * sources to disk.
 */
package dev.ralrelix;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.function.Consumer;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.class_2585;
import net.minecraft.class_437;

public final class UtilityModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The method reference is the factory; createConfigScreen runs each time Mod Menu calls
        // it, so every new screen reads the current field values.
        return this::createConfigScreen;
    }

    private class_437 createConfigScreen(class_437 parent) {
        // The parent screen is the one shown again when this screen closes.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(new class_2585("Utility Commands"));

        // A single entry builder creates every field on the screen.
        ConfigEntryBuilder entries = builder.entryBuilder();

        ConfigCategory general = builder.getOrCreateCategory(new class_2585("General"));
        // Each lambda writes only its own field; nothing reaches disk until the saving runnable
        // calls UtilityConfig.save.
        add(general, entries, "Prefijo", UtilityConfig.prefix, UtilityConfig.DEFAULT_PREFIX, value -> UtilityConfig.prefix = value);

        ConfigCategory gameMode = builder.getOrCreateCategory(new class_2585("Modo de juego"));
        add(gameMode, entries, "Mensaje /gmc", UtilityConfig.gmcMessage, UtilityConfig.DEFAULT_GMC, value -> UtilityConfig.gmcMessage = value);
        add(gameMode, entries, "Mensaje /gms", UtilityConfig.gmsMessage, UtilityConfig.DEFAULT_GMS, value -> UtilityConfig.gmsMessage = value);
        add(gameMode, entries, "Mensaje /gma", UtilityConfig.gmaMessage, UtilityConfig.DEFAULT_GMA, value -> UtilityConfig.gmaMessage = value);
        add(gameMode, entries, "Mensaje /gmsp", UtilityConfig.gmspMessage, UtilityConfig.DEFAULT_GMSP, value -> UtilityConfig.gmspMessage = value);
        add(gameMode, entries, "Mensaje gamemode a otro", UtilityConfig.gmOtherMessage, UtilityConfig.DEFAULT_GM_OTHER, value -> UtilityConfig.gmOtherMessage = value);

        ConfigCategory fly = builder.getOrCreateCategory(new class_2585("Vuelo"));
        add(fly, entries, "Mensaje /fly activado", UtilityConfig.flyEnabledMessage, UtilityConfig.DEFAULT_FLY_ON, value -> UtilityConfig.flyEnabledMessage = value);
        add(fly, entries, "Mensaje /fly desactivado", UtilityConfig.flyDisabledMessage, UtilityConfig.DEFAULT_FLY_OFF, value -> UtilityConfig.flyDisabledMessage = value);
        add(fly, entries, "Mensaje /fly jugador activado", UtilityConfig.flyOtherEnabledMessage, UtilityConfig.DEFAULT_FLY_OTHER_ON, value -> UtilityConfig.flyOtherEnabledMessage = value);
        add(fly, entries, "Mensaje /fly jugador desactivado", UtilityConfig.flyOtherDisabledMessage, UtilityConfig.DEFAULT_FLY_OTHER_OFF, value -> UtilityConfig.flyOtherDisabledMessage = value);

        ConfigCategory god = builder.getOrCreateCategory(new class_2585("God"));
        add(god, entries, "Mensaje /god activado", UtilityConfig.godEnabledMessage, UtilityConfig.DEFAULT_GOD_ON, value -> UtilityConfig.godEnabledMessage = value);
        add(god, entries, "Mensaje /god desactivado", UtilityConfig.godDisabledMessage, UtilityConfig.DEFAULT_GOD_OFF, value -> UtilityConfig.godDisabledMessage = value);
        add(god, entries, "Mensaje /god jugador activado", UtilityConfig.godOtherEnabledMessage, UtilityConfig.DEFAULT_GOD_OTHER_ON, value -> UtilityConfig.godOtherEnabledMessage = value);
        add(god, entries, "Mensaje /god jugador desactivado", UtilityConfig.godOtherDisabledMessage, UtilityConfig.DEFAULT_GOD_OTHER_OFF, value -> UtilityConfig.godOtherDisabledMessage = value);

        ConfigCategory enderChest = builder.getOrCreateCategory(new class_2585("Ender Chest"));
        add(enderChest, entries, "Mensaje /ec", UtilityConfig.ecSelfMessage, UtilityConfig.DEFAULT_EC_SELF, value -> UtilityConfig.ecSelfMessage = value);
        add(enderChest, entries, "Mensaje /ec jugador", UtilityConfig.ecOtherMessage, UtilityConfig.DEFAULT_EC_OTHER, value -> UtilityConfig.ecOtherMessage = value);

        ConfigCategory doorsCategory = builder.getOrCreateCategory(new class_2585("Puertas"));

        // Starts from the current DoubleDoorSettings.doubleDoors, resets to true, and its consumer
        // writes the flag back the same way the string entries do.
        doorsCategory.addEntry(
    entries.startBooleanToggle(
            new class_2585("Abrir puertas dobles juntas"),
            DoubleDoorSettings.doubleDoors
    )
            .setDefaultValue(true)
            .setSaveConsumer(value -> DoubleDoorSettings.doubleDoors = value)
            .build()
);

        // One runnable performs both saves, so a single confirm writes the messages file and the
        // door setting together; UtilityConfig.save only logs an IOException, so
        // DoubleDoorSettings.save still runs when that write fails.
        builder.setSavingRunnable(() -> {
            UtilityConfig.save();
            DoubleDoorSettings.save();
        });
        return builder.build();
    }

    /**
     * The label becomes the entry title, value is the starting text and defaultValue the text the
     * entry resets to; the consumer receives the edited string when the screen saves.
     */
    private static void add(ConfigCategory category, ConfigEntryBuilder entries, String label, String value, String defaultValue, Consumer<String> consumer) {
        category.addEntry(
                entries.startStrField(new class_2585(label), value)
                        .setDefaultValue(defaultValue)
                        .setSaveConsumer(consumer)
                        .build()
        );
    }
}
