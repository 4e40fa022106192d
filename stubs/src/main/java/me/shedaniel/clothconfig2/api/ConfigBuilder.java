// Stand-in for Cloth Config's ConfigBuilder: collects categories and builds the screen.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ConfigBuilder {
    private final Map<class_2561, ConfigCategory> categories = new LinkedHashMap<>();
    private class_2561 title;
    private Runnable savingRunnable = () -> {};

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    /** Closing the screen goes back to the parent; nothing is drawn here. */
    public ConfigBuilder setParentScreen(class_437 parent) {
        // The parent is ignored in this stub; Cloth Config keeps it as the screen to return to.
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        return categories.computeIfAbsent(name, ConfigCategory::new);
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public class_437 build() {
        return new ClothConfigScreen(title, categories.values(), savingRunnable);
    }
}
