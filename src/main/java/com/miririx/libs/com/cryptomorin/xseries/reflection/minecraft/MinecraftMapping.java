package com.miririx.libs.com.cryptomorin.xseries.reflection.minecraft;

/**
 * Naming scheme a Minecraft class or member name is written in.
 */
public enum MinecraftMapping {
    MOJANG,
    OBFUSCATED,
    SPIGOT
}
