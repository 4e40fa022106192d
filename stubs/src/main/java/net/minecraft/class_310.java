// Stand-in for Minecraft's class_310 (MinecraftClient).
package net.minecraft;

public class class_310 {
    public class_746 field_1724;
}
