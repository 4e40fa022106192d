// Stand-in for Minecraft's class_2323 (DoorBlock), a wooden door.
package net.minecraft;

import java.util.Map;

/**
 * Keeps wooden door halves as plain states. Opening or closing here writes the other half directly
 * and plays no sound, whereas Minecraft sets only this half and lets neighbour updates change the
 * other. Minecraft has no counterpart to place.
 */
public class class_2323 extends class_2248 {
    public static final class_2769<class_2350> field_10938 = new class_2769<>("facing");
    public static final class_2769<class_2750> field_10941 = new class_2769<>("hinge");
    public static final class_2769<Boolean> field_10940 = new class_2769<>("open");
    public static final class_2769<class_2756> field_10946 = new class_2769<>("half");

    /** Places this door closed, lower half at pos, and returns the lower half's state. */
    public class_2680 place(class_1937 world, class_2338 pos, class_2350 facing, class_2750 hinge) {
        class_2680 lower = state(facing, hinge, class_2756.field_12607);
        world.method_8652(pos, lower, 3);
        world.method_8652(pos.method_10084(), state(facing, hinge, class_2756.field_12609), 3);
        return lower;
    }

    private class_2680 state(class_2350 facing, class_2750 hinge, class_2756 half) {
        return new class_2680(this, Map.of(field_10938, facing, field_10941, hinge, field_10940, false, field_10946, half));
    }

    public static boolean method_24796(class_2680 state) {
        return state.method_26204() instanceof class_2323;
    }

    public boolean method_30841(class_2680 state) {
        return state.method_11654(field_10940);
    }

    /** Sets OPEN on this half and on the other half of the door. */
    public void method_10033(class_1297 entity, class_1937 world, class_2680 state, class_2338 pos, boolean open) {
        if (state.method_26204() != this || method_30841(state) == open) return;
        world.method_8652(pos, state.method_11657(field_10940, open), 10);
        class_2338 otherPos = state.method_11654(field_10946) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
        class_2680 other = world.method_8320(otherPos);
        if (other.method_26204() == this) world.method_8652(otherPos, other.method_11657(field_10940, open), 10);
    }
}
