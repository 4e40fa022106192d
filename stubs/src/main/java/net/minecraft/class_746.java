// Stand-in for Minecraft's class_746 (ClientPlayerEntity): sends chat lines to the server.
package net.minecraft;

import java.util.function.Consumer;

public class class_746 {
    private final Consumer<String> connection;

    public class_746(Consumer<String> connection) {
        this.connection = connection;
    }

    public void method_3142(String message) {
        connection.accept(message);
    }
}
