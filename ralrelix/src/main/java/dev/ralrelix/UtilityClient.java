/*
 * Registers four unbound key bindings when the client starts, then at the end of each client tick
 * turns presses of them into fixed command strings sent through the local player. The bindings
 * live in static fields that onInitializeClient sets once and tick reads afterwards.
 */
package dev.ralrelix;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public final class UtilityClient implements ClientModInitializer {
    /**
     * Shared category key, so all four bindings are grouped under one heading in the controls
     * menu.
     */
    private static final String CATEGORY = "key.categories.ralrelix";
    private static class_304 gmc;
    private static class_304 gms;
    private static class_304 gma;
    private static class_304 gmsp;

    @Override
    public void onInitializeClient() {
        gmc = bind("key.ralrelix.gmc");
        gms = bind("key.ralrelix.gms");
        gma = bind("key.ralrelix.gma");
        gmsp = bind("key.ralrelix.gmsp");
        // The tick handler is registered only after all four fields are assigned, so tick never
        // reads an unset binding.
        ClientTickEvents.END_CLIENT_TICK.register(UtilityClient::tick);
    }

    // Unbound by default; the player assigns a key in the controls menu.
    private static class_304 bind(String translationKey) {
        return KeyBindingHelper.registerKeyBinding(new class_304(translationKey, class_3675.class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN, CATEGORY));
    }

    private static void tick(class_310 client) {
        // With no player there is nothing to send the command through, so the whole tick is
        // skipped.
        if (client.field_1724 == null) {
            return;
        }
        run(gmc, client, "/gmc");
        run(gms, client, "/gms");
        run(gma, client, "/gma");
        run(gmsp, client, "/gmsp");
    }

    // Sends the command once for every queued press of the binding.
    private static void run(class_304 binding, class_310 client, String command) {
        // A loop rather than a single check, so that three presses within one tick send the
        // command three times.
        while (binding.method_1436()) {
            client.field_1724.method_3142(command);
        }
    }
}
