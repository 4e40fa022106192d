// Stand-in for Minecraft's class_1707 (GenericContainerScreenHandler): a view of an inventory.
package net.minecraft;

public class class_1707 extends class_1703 {
    public final class_1263 inventory;
    public final int rows;

    private class_1707(int syncId, class_1263 inventory, int rows) {
        super(syncId);
        this.inventory = inventory;
        this.rows = rows;
    }

    public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new class_1707(syncId, inventory, 3);
    }
}
