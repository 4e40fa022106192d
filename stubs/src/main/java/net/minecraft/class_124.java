// Stand-in for Minecraft's class_124 (Formatting): colours 0-9 a-f, styles k l m n o, reset r.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_124 {
    private static final Map<Character, class_124> BY_CODE = new HashMap<>();

    static {
        for (char code : "0123456789abcdefklmnor".toCharArray()) {
            BY_CODE.put(code, new class_124(code));
        }
    }

    public final char code;

    private class_124(char code) {
        this.code = code;
    }

    public boolean isColor() {
        return code <= '9' || (code >= 'a' && code <= 'f');
    }

    public static class_124 method_544(char code) {
        return BY_CODE.get(code);
    }
}
