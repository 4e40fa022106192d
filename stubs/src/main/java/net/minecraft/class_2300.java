// Stand-in for Minecraft's class_2300 (EntitySelector): names one player.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2300 {
    public final String name;

    public class_2300(String name) {
        this.name = name;
    }

    /**
     * Exact, case-sensitive name match only; Minecraft ignores case and also takes selectors.
     */
    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        for (class_3222 player : source.online) {
            if (player.method_7334().getName().equals(name)) return player;
        }
        throw new CommandSyntaxException("No se ha encontrado ningún jugador");
    }
}
