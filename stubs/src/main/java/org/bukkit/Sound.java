// Stand-in of the Bukkit API, not the real server.
package org.bukkit;

public enum Sound {
    ENTITY_WITHER_SPAWN
}
