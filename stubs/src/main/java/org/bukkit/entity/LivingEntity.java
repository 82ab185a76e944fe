// Stand-in of the Bukkit API, not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public interface LivingEntity extends Entity {
    Location getEyeLocation();

    Player getKiller();
}
