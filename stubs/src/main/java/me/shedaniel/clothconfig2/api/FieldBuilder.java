// Stand-in for Cloth Config's field builders: value, default and save consumer of one entry.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

/**
 * One generic builder in this stub, where Cloth Config has separate text and toggle builders.
 */
public class FieldBuilder<T> {
    private final class_2561 label;
    private final T value;
    private T defaultValue;
    private Consumer<T> saveConsumer = value -> {};

    FieldBuilder(class_2561 label, T value) {
        this.label = label;
        this.value = value;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    public AbstractConfigListEntry<T> build() {
        return new AbstractConfigListEntry<>(label, value, defaultValue, saveConsumer);
    }
}
