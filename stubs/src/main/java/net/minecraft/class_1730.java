// Stand-in for Minecraft's class_1730 (EnderChestInventory).
package net.minecraft;

public class class_1730 implements class_1263 {
}
