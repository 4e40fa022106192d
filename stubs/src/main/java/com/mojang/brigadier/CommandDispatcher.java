// Stand-in for Brigadier's CommandDispatcher: registers literal trees and runs a typed command,
// one word a node. A node whose requirement fails is unknown to that source.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Comando desconocido o incompleto";
    private final Map<String, LiteralArgumentBuilder<S>> literals = new LinkedHashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        // Registering a literal again replaces the earlier tree here, where Brigadier merges the
        // two trees.
        literals.put(command.getLiteral(), command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<? extends ArgumentBuilder<S, ?>> candidates = new ArrayList<>(literals.values());
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : candidates) {
                if (child.getRequirement().test(source) && child.accept(word, arguments)) {
                    next = child;
                    break;
                }
            }
            // Error texts are fixed strings in this stub, not Brigadier's own messages.
            if (next == null) throw new CommandSyntaxException(node == null ? UNKNOWN : "Argumento incorrecto para el comando");
            node = next;
            candidates = node.getArguments();
        }
        if (node.getCommand() == null) throw new CommandSyntaxException(UNKNOWN);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
