/*
 * On each client tick, turns queued presses of the four game-mode hotkeys into chat commands sent
 * by the local player.
 */
package dev.ralrelix.mixin;

import dev.ralrelix.UtilityHotkeys;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientHotkeyMixin {
    @Shadow(remap = false)
    public class_746 field_1724;

    private void utility$hotkeyTick(CallbackInfo info) {
        // Without a player there is nothing to send a command through, so presses are left queued.
        if (field_1724 == null || !UtilityHotkeys.ready()) {
            return;
        }

        utility$run(UtilityHotkeys.GMC, "/gmc");
        utility$run(UtilityHotkeys.GMS, "/gms");
        utility$run(UtilityHotkeys.GMA, "/gma");
        utility$run(UtilityHotkeys.GMSP, "/gmsp");
    }

    @Unique
    private void utility$run(class_304 key, String command) {
        // The loop drains every queued press, so two presses in one tick send the command twice.
        while (key.method_1436()) {
            field_1724.method_3142(command);
        }
    }
}
