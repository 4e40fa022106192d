// Stand-in for Minecraft's class_437 (Screen).
package net.minecraft;

public abstract class class_437 {
    public final class_2561 title;

    protected class_437(class_2561 title) {
        this.title = title;
    }
}
