// Stand-in for Minecraft's class_2338 (BlockPos).
package net.minecraft;

/**
 * Direction offsets skip y, unlike Minecraft's.
 */
public record class_2338(int x, int y, int z) {
    public class_2338 method_10093(class_2350 direction) {
        return new class_2338(x + direction.dx, y, z + direction.dz);
    }

    public class_2338 method_10074() {
        return new class_2338(x, y - 1, z);
    }

    public class_2338 method_10084() {
        return new class_2338(x, y + 1, z);
    }
}
