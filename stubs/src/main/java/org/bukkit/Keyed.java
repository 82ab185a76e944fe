// Stand-in of the Bukkit API, not the real server.
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}
