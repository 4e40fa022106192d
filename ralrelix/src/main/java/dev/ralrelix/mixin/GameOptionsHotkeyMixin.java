/*
 * Adds four game-mode hotkeys to the options' key-binding array, then calls method_1636 so the
 * enlarged array is used.
 */
package dev.ralrelix.mixin;

import dev.ralrelix.UtilityHotkeys;

import java.io.File;
import java.util.Arrays;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_315.class)
public abstract class GameOptionsHotkeyMixin {
    @Shadow(remap = false)
    @Final
    @Mutable
    public class_304[] field_1839;

    @Shadow(remap = false)
    public abstract void method_1636();

    private void utility$registerHotkeys(class_310 client, File file, CallbackInfo info) {
        // init must run first so the four constants below are not null when stored.
        UtilityHotkeys.init();

        // The copy keeps every existing binding at its old index and adds four empty slots at the
        // end.
        class_304[] newKeys = Arrays.copyOf(field_1839, field_1839.length + 4);
        int index = field_1839.length;
        newKeys[index] = UtilityHotkeys.GMC;
        newKeys[index + 1] = UtilityHotkeys.GMS;
        newKeys[index + 2] = UtilityHotkeys.GMA;
        newKeys[index + 3] = UtilityHotkeys.GMSP;
        field_1839 = newKeys;
        method_1636();
    }
}
