// Stand-in for Minecraft's class_2350 (Direction), the four horizontal ones.
package net.minecraft;

/**
 * Only four directions, in clockwise order, so the ordinals differ from Minecraft's six.
 */
public enum class_2350 {
    field_11043("north", 0, -1),
    field_11034("east", 1, 0),
    field_11035("south", 0, 1),
    field_11039("west", -1, 0);

    public final String id;
    public final int dx;
    public final int dz;

    class_2350(String id, int dx, int dz) {
        this.id = id;
        this.dx = dx;
        this.dz = dz;
    }

    public class_2350 method_10170() {
        return values()[(ordinal() + 1) % 4];
    }

    public class_2350 method_10160() {
        return values()[(ordinal() + 3) % 4];
    }
}
