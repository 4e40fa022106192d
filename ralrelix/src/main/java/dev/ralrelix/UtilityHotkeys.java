/*
 * Creates four class_304 objects for the game mode translation keys, each with GLFW_KEY_UNKNOWN as
 * its key and a shared category string, and exposes them through GMC, GMS, GMA and GMSP. init runs
 * once, guarded by initialized, which ready reports; the fields stay null until then. The custom
 * category is used only if registerCategory could add it to the static map behind field_1656;
 * otherwise the fallback category applies.
 */
package dev.ralrelix;

import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public final class UtilityHotkeys {
    private static final String CATEGORY = "key.categories.ralrelix";
    private static final String FALLBACK_CATEGORY = "key.categories.misc";

    public static class_304 GMC;
    public static class_304 GMS;
    public static class_304 GMA;
    public static class_304 GMSP;

    private static boolean initialized;
    private static String activeCategory = FALLBACK_CATEGORY;

    private UtilityHotkeys() {
    }

    public static void init() {
        // Repeat calls return early, so the first set of objects is kept.
        if (initialized) return;
        // Must run before bind, which reads activeCategory.
        activeCategory = registerCategory() ? CATEGORY : FALLBACK_CATEGORY;
        GMC = bind("gameMode.creative");
        GMS = bind("gameMode.survival");
        GMA = bind("gameMode.adventure");
        GMSP = bind("gameMode.spectator");
        initialized = true;
    }

    // Adds the custom category to the key binding category order map via reflection.
    @SuppressWarnings("unchecked")
    private static boolean registerCategory() {
        try {
            Field categoryField = class_304.class.getDeclaredField("field_1656");
            categoryField.setAccessible(true);
            Object value = categoryField.get(null);
            if (!(value instanceof Map<?, ?> rawMap)) return false;
            Map<String, Integer> categories = (Map<String, Integer>) rawMap;
            // The new category goes after every Integer value present: existing 0, 1 and 5 give
            // order 6, an empty map gives 0, and non-Integer values are skipped.
            if (!categories.containsKey(CATEGORY)) {
                int order = 0;
                for (Object existing : categories.values()) {
                    if (existing instanceof Integer number) order = Math.max(order, number + 1);
                }
                categories.put(CATEGORY, order);
            }
            return categories.get(CATEGORY) instanceof Integer;
        } catch (Throwable throwable) {
            // Any failure, such as a missing field, denied access or a map that rejects put,
            // selects the fallback category.
            return false;
        }
    }

    private static class_304 bind(String translation) {
        return new class_304(
                translation,
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN,
                activeCategory
        );
    }

    public static boolean ready() {
        return initialized;
    }
}
