// Stand-in for Cloth Config's config screen: holds the entries; Save hands every value to its
// consumer, then runs the saving runnable.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClothConfigScreen extends class_437 {
    public final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    ClothConfigScreen(class_2561 title, Collection<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.categories = new ArrayList<>(categories);
        this.savingRunnable = savingRunnable;
    }

    public void saveAll() {
        for (ConfigCategory category : categories) {
            for (AbstractConfigListEntry<?> entry : category.entries) entry.save();
        }
        savingRunnable.run();
    }
}
