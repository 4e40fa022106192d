/*
 * Registers /craft and /crafting through reflection on Brigadier and game classes, with dynamic
 * proxies standing in for the Command and for the class_1270 menu factory. When a command runs,
 * openCraft takes the source's player, builds a class_747 screen whose factory creates a
 * class_1714 handler, titles it through LegacyText.parse so the title is localized, and opens it
 * with method_17355. No requires check is attached to these two literals.
 */
package dev.ralrelix;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class CraftCommands {
    private CraftCommands() {}

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void registerCommands(Object dispatcher) {
        try {
            // A lookup failure on "crafting" leaves "craft" registered; either failure is rethrown
            // unchecked and aborts the caller.
            registerLiteral(dispatcher, "craft");
            registerLiteral(dispatcher, "crafting");
        } catch (ReflectiveOperationException error) {
            throw new RuntimeException("No se pudieron registrar /craft y /crafting", error);
        }
    }

    private static void registerLiteral(Object dispatcher, String name) throws ReflectiveOperationException {
        Class<?> builderClass = Class.forName("com.mojang.brigadier.builder.LiteralArgumentBuilder");
        Class<?> commandClass = Class.forName("com.mojang.brigadier.Command");
        Object builder = builderClass.getMethod("literal", String.class).invoke(null, name);
        Object command = Proxy.newProxyInstance(
            commandClass.getClassLoader(),
            new Class<?>[]{commandClass},
            (proxy, method, args) -> {
                // Only run with a single context argument does work; any other call, such as
                // toString or hashCode on the proxy, gets defaultValue of its return type.
                if ("run".equals(method.getName()) && args != null && args.length == 1) {
                    // A reflective call's own exception, such as the CommandSyntaxException of a
                    // source with no player, is rethrown unwrapped so the dispatcher reports it.
                    try {
                        openCraft(args[0]);
                    } catch (InvocationTargetException error) {
                        throw error.getCause();
                    }
                    // Brigadier takes the int from run as the command result; every successful run
                    // returns 1.
                    return 1;
                }
                return defaultValue(method.getReturnType());
            }
        );
        Object executed = builderClass.getMethod("executes", commandClass).invoke(builder, command);
        dispatcher.getClass().getMethod("register", builderClass).invoke(dispatcher, executed);
    }

    @SuppressWarnings("unchecked")
    private static void openCraft(Object commandContext) throws ReflectiveOperationException {
        Object source = commandContext.getClass().getMethod("getSource").invoke(commandContext);
        Object player = source.getClass().getMethod("method_9207").invoke(source);

        Class<?> factoryType = Class.forName("net.minecraft.class_1270");
        Class<?> playerInventoryType = Class.forName("net.minecraft.class_1661");
        Class<?> craftingHandlerType = Class.forName("net.minecraft.class_1714");
        Class<?> craftingScreenType = Class.forName("net.minecraft.class_747");
        Class<?> providerType = Class.forName("net.minecraft.class_3908");

        // Looked up once per execution and captured by the factory proxy.
        Constructor<?> craftingHandlerConstructor =
            craftingHandlerType.getConstructor(int.class, playerInventoryType);

        Object factory = Proxy.newProxyInstance(
            factoryType.getClassLoader(),
            new Class<?>[]{factoryType},
            (proxy, method, args) -> {
                // createMenu(int syncId, PlayerInventory inventory, PlayerEntity player)
                if (args != null && args.length == 3 && args[0] instanceof Integer syncId) {
                    // The third argument is not used; the handler is built from the sync id and
                    // inventory alone.
                    return craftingHandlerConstructor.newInstance(syncId, args[1]);
                }
                return defaultValue(method.getReturnType());
            }
        );

        Object title = Class.forName("dev.ralrelix.LegacyText")
            .getMethod("parse", String.class)
            .invoke(null, "&fMesa de crafteo");
        Class<?> textType = Class.forName("net.minecraft.class_2561");
        Object screen = craftingScreenType
            .getConstructor(factoryType, textType)
            .newInstance(factory, title);
        player.getClass().getMethod("method_17355", providerType).invoke(player, screen);
    }

    /**
     * Keeps proxies from returning null where a primitive is expected, which would fail on
     * unboxing. void.class is primitive too and falls through every test to null, as a void method
     * needs.
     */
    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive()) return null;
        if (type == boolean.class) return false;
        if (type == byte.class) return (byte) 0;
        if (type == short.class) return (short) 0;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0F;
        if (type == double.class) return 0D;
        if (type == char.class) return '\0';
        return null;
    }
}
