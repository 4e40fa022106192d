// Stand-in for Minecraft's class_2186 (EntityArgumentType): the one-player argument.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2186 {
    private class_2186() {}

    public static ArgumentType<class_2300> method_9305() {
        return class_2300::new;
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9811(context.getSource());
    }
}
