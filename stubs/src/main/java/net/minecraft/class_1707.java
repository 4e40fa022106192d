// Stand-in for Minecraft's class_1707 (GenericContainerScreenHandler): a 9×3 view of an inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
    public final class_1263 inventory;

    private class_1707(class_1263 inventory) {
        this.inventory = inventory;
    }

    public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new class_1707(inventory);
    }
}
