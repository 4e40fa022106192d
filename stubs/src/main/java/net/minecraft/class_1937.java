// Stand-in for Minecraft's class_1937 (World): block states by position, air elsewhere.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1937 {
    public final boolean field_9236;
    public final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2248.AIR);
    }

    /**
     * Flags are ignored and success is always reported, while Minecraft returns false outside the
     * build height or when the state is unchanged.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        blocks.put(pos, state);
        return true;
    }
}
