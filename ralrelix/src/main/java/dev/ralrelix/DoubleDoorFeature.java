/*
 * Makes a click on a door also move the adjoining door of a pair. The use-block listener reads
 * DoubleDoorSettings.doubleDoors on every event, so a change to the flag takes effect without
 * registering again. Every rejected case returns field_5811; once a pair is found the listener
 * returns field_5812, and it toggles both doors only when world.field_9236 is false.
 */
package dev.ralrelix;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2750;

public final class DoubleDoorFeature implements ModInitializer {
    @Override
    public void onInitialize() {
        // Loads the flag before the listener exists so the first click sees the configured value.
        DoubleDoorSettings.load();

        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (!DoubleDoorSettings.doubleDoors || player.method_7325()) {
                return class_1269.field_5811;
            }

            class_2338 clickedPos = hit.method_17777();
            class_2680 clickedState = world.method_8320(clickedPos);
            if (!class_2323.method_24796(clickedState)) {
                return class_1269.field_5811;
            }

            class_2350 facing = clickedState.method_11654(class_2323.field_10938);
            class_2750 hinge = clickedState.method_11654(class_2323.field_10941);
            // The neighbour lies to one side of facing: method_10170 when hinge is field_12588,
            // method_10160 otherwise.
            class_2338 otherPos = clickedPos.method_10093(hinge == class_2750.field_12588
                ? facing.method_10170() : facing.method_10160());
            class_2680 otherState = world.method_8320(otherPos);

            if (!class_2323.method_24796(otherState)) return class_1269.field_5811;
            if (otherState.method_11654(class_2323.field_10938) != facing) return class_1269.field_5811;
            // A pair must share facing and differ in hinge; the same hinge on both is rejected.
            if (otherState.method_11654(class_2323.field_10941) == hinge) return class_1269.field_5811;
            // Guards the casts to class_2323 below.
            if (!(clickedState.method_26204() instanceof class_2323) || !(otherState.method_26204() instanceof class_2323)) {
                return class_1269.field_5811;
            }
            if (world.field_9236) return class_1269.field_5812;

            class_2323 first = (class_2323) clickedState.method_26204();
            class_2323 second = (class_2323) otherState.method_26204();
            // Both doors take the state opposite to the clicked one, so a mismatched pair ends in
            // step: clicked closed with the neighbour open leaves both open.
            boolean opening = !first.method_30841(clickedState);
            first.method_10033(player, world, clickedState, clickedPos, opening);
            second.method_10033(player, world, otherState, otherPos, opening);
            return class_1269.field_5812;
        });
    }
}
