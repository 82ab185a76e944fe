// Stand-in of the Bukkit API, not the real server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;

/**
 * Unlike Bukkit's InventoryClickEvent, there is no clicked item, click type or raw slot.
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(HumanEntity player, Inventory inventory, int slot) {
        super(player, inventory);
        this.slot = slot;
    }

    public HumanEntity getWhoClicked() {
        return player;
    }

    public int getSlot() {
        return slot;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
