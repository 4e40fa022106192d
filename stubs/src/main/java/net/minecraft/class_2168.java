// Stand-in for Minecraft's class_2168 (ServerCommandSource): a player or the console, with a
// permission level and the players online.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class class_2168 {
    public final class_3222 player;
    public final int level;
    public final List<class_3222> online;
    /** What the console receives. */
    public final List<class_2561> feedback = new ArrayList<>();

    public class_2168(class_3222 player, int level, List<class_3222> online) {
        this.player = player;
        this.level = level;
        this.online = online;
    }

    public boolean method_9259(int required) {
        return level >= required;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("Se necesita un jugador para ejecutar este comando aquí");
        return player;
    }

    public void method_9226(class_2561 message, boolean broadcastToOps) {
        if (player != null) player.method_7353(message, false);
        else feedback.add(message);
    }
}
