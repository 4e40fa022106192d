// Stand-in for Minecraft's class_2248 (Block).
package net.minecraft;

public class class_2248 {
    public static final class_2680 AIR = new class_2680(new class_2248(), java.util.Map.of());
}
