// Stand-in for Minecraft's class_2769 (Property).
package net.minecraft;

public final class class_2769<T> {
    public final String name;

    public class_2769(String name) {
        this.name = name;
    }
}
