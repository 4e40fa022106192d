// Stand-in for Minecraft's class_3222 (ServerPlayerEntity): keeps the state the mod changes and
// the chat it receives.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1657 {
    public final List<class_2561> chat = new ArrayList<>();
    public class_1934 gameMode = class_1934.field_9215;
    public class_1703 screen;
    public class_2561 screenTitle;
    private final GameProfile profile;
    private final class_1656 abilities = new class_1656();
    private final class_1730 enderChest = new class_1730();
    private final class_1661 inventory = new class_1661();
    private int syncId;

    public class_3222(String name) {
        profile = new GameProfile(name);
    }

    /**
     * Only stores the mode; Minecraft also resets the abilities to suit it.
     */
    public void method_7336(class_1934 mode) {
        gameMode = mode;
    }

    @Override
    public boolean method_7325() {
        return gameMode == class_1934.field_9219;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    /** Sends the abilities to the client; there is no client connection here. */
    public void method_7355() {
    }

    public class_1730 method_7274() {
        return enderChest;
    }

    /**
     * Unlike Minecraft, this neither wraps syncId at 100 nor closes the screen already open.
     */
    public void method_17355(class_3908 factory) {
        screen = factory.createMenu(++syncId, inventory, this);
        screenTitle = factory.method_5476();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message);
    }
}
