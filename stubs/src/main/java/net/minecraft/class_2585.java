// Stand-in for Minecraft's class_2585 (LiteralText).
package net.minecraft;

public class class_2585 extends class_5250 {
    public final String text;

    public class_2585(String text) {
        this.text = text;
    }
}
