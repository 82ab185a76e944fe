// Stand-in of the Bukkit API, not the real server.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    void setArmorContents(ItemStack[] items);

    void setExtraContents(ItemStack[] items);
}
