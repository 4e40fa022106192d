/*
 * After a door block's neighbor-update method finishes, keeps two side-by-side doors opening and
 * closing together, but only when the doubleDoors setting is on and the world is not client-side.
 * The code finds the bottom half of the updated door and checks whether this update changed its
 * open value. It then looks for a matching partner door and writes the bottom half's new open
 * value to both.
 */
package dev.ralrelix.mixin;

import dev.ralrelix.DoubleDoorSettings;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2750;
import net.minecraft.class_2756;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = class_2323.class, remap = false)
public abstract class DoorBlockRedstoneMixin {
    @Inject(method = "method_9612", at = @At("TAIL"))
    private void utility$syncRedstone(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_2248 block,
            class_2338 fromPos,
            boolean notify,
            CallbackInfo info
    ) {
        // Door redstone sync only runs on the server side.
        if (!DoubleDoorSettings.doubleDoors || world.field_9236) {
            return;
        }

        // When the updated half has the field_12609 value, the bottom half is taken as one block
        // below pos; otherwise pos is already the bottom.
        class_2338 bottomPos = state.method_11654(class_2323.field_10946) == class_2756.field_12609 ? pos.method_10074() : pos;
        class_2680 bottomState = world.method_8320(bottomPos);

        // The block at bottomPos may no longer be a door, so the code stops before reading door
        // properties from it.
        if (!(bottomState.method_26204() instanceof class_2323)) {
            return;
        }

        boolean open = state.method_11654(class_2323.field_10940);
        boolean bottomOpen = bottomState.method_11654(class_2323.field_10940);

        // state is the value passed in before the update ran, while bottomState is read back from
        // the world afterwards, so equal values mean this update changed nothing.
        if (open == bottomOpen) {
            return;
        }

        class_2350 facing = bottomState.method_11654(class_2323.field_10938);
        class_2750 hinge = bottomState.method_11654(class_2323.field_10941);

        // The partner door stands beside the bottom half, on the side away from the hinge.
        class_2338 otherPos = bottomPos.method_10093(
                hinge == class_2750.field_12588 ? facing.method_10170() : facing.method_10160()
        );

        class_2680 otherState = world.method_8320(otherPos);

        if (!(otherState.method_26204() instanceof class_2323)) {
            return;
        }

        // A partner only counts if it faces the same way, has the opposite hinge and is not a
        // field_12609 half.
        if (otherState.method_11654(class_2323.field_10938) != facing) {
            return;
        }

        if (otherState.method_11654(class_2323.field_10941) == hinge) {
            return;
        }

        if (otherState.method_11654(class_2323.field_10946) == class_2756.field_12609) {
            return;
        }

        class_2323 bottomDoor = (class_2323) bottomState.method_26204();
        class_2323 otherDoor = (class_2323) otherState.method_26204();

        // The pair follows the half that redstone has just changed: both doors get the same value
        // so the pair ends in step.
        bottomDoor.method_10033(null, world, bottomState, bottomPos, bottomOpen);
        // Both calls use bottomOpen: if the bottom has just turned open, the partner is set open
        // too.
        otherDoor.method_10033(null, world, otherState, otherPos, bottomOpen);
    }

}
