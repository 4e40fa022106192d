// Stand-in for Minecraft's class_5250 (MutableText): own formats and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_5250 implements class_2561 {
    public final List<class_2561> siblings = new ArrayList<>();
    public final List<class_124> formats = new ArrayList<>();

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /**
     * Keeps the formats as a list, where Minecraft merges them into a Style.
     */
    public class_5250 method_27695(class_124... formatting) {
        Collections.addAll(formats, formatting);
        return this;
    }
}
