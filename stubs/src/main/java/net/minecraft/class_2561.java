// Stand-in for Minecraft's class_2561 (Text); the host renders it.
package net.minecraft;

public interface class_2561 {
}
