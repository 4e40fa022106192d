// Stand-in for Minecraft's class_315 (GameOptions); only the kept hotkey mixin names it.
package net.minecraft;

public class class_315 {
}
