// Stand-in for Cloth Config's ConfigEntryBuilder: a text field and a true/false toggle.
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public FieldBuilder<String> startStrField(class_2561 label, String value) {
        return new FieldBuilder<>(label, value);
    }

    public FieldBuilder<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new FieldBuilder<>(label, value);
    }
}
