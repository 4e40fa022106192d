// Stand-in for Minecraft's class_2588 (TranslatableText): the key is resolved from the loaded
// language, and shown as it is when missing.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2588 extends class_5250 {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    public final String key;
    public final Object[] args;

    public class_2588(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    public String translation() {
        return LANGUAGE.getOrDefault(key, key);
    }
}
