// Stand-in of the Bukkit API, not the real server.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment UNBREAKING = new Enchantment() {
        @Override
        public String toString() {
            return "UNBREAKING";
        }
    };
}
