// Stand-in of the Bukkit API, not the real server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public enum Material {
    /**
     * Only sixteen of Bukkit's many constants exist here, so other names give null.
     */
    AIR, BARRIER, BOOK, DIAMOND, DIAMOND_BLOCK, DIAMOND_SWORD, EMERALD, EMERALD_BLOCK, ENCHANTED_BOOK, GOLD_BLOCK,
    GOLD_INGOT, NETHERITE_INGOT, NETHER_STAR, PLAYER_HEAD, RED_STAINED_GLASS_PANE, TOTEM_OF_UNDYING;

    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
        }
    }

    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }
}
