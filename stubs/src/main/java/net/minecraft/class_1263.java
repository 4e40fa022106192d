// Stand-in for Minecraft's class_1263 (Inventory).
package net.minecraft;

public interface class_1263 {
}
