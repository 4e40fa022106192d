// Stand-in for Minecraft's class_2756 (DoubleBlockHalf).
package net.minecraft;

public enum class_2756 {
    field_12609,
    field_12607
}
