// Stand-in for Minecraft's class_1714 (CraftingScreenHandler).
package net.minecraft;

public class class_1714 extends class_1703 {
    public class_1714(int syncId, class_1661 playerInventory) {
    }
}
