// Stand-in for Minecraft's class_1297 (Entity).
package net.minecraft;

public abstract class class_1297 {
}
