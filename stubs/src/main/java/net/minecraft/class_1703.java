// Stand-in for Minecraft's class_1703 (ScreenHandler).
package net.minecraft;

public abstract class class_1703 {
}
