// Stand-in for Minecraft's class_1657 (PlayerEntity).
package net.minecraft;

public abstract class class_1657 extends class_1297 {
    public abstract boolean method_7325();
}
