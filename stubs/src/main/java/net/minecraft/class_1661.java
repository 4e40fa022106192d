// Stand-in for Minecraft's class_1661 (PlayerInventory).
package net.minecraft;

public class class_1661 implements class_1263 {
}
