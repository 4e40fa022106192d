// Stand-in for Minecraft's class_304 (KeyBinding): counts the presses not yet handled.
package net.minecraft;

public class class_304 {
    public final String translationKey;
    public int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
