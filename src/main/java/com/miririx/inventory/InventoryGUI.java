/*
 * Keeps a slot-to-button map alongside a lazily built inventory. Each time the menu opens, every
 * button's icon is rebuilt for the viewing player. Each click is cancelled before the button at
 * the clicked slot, if there is one, runs its action.
 */
package com.miririx.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;

/**
 * A menu of buttons, one per slot. The inventory is created on first use, so subclasses may set their own fields
 * in their constructors before createInventory() reads them.
 */
public abstract class InventoryGUI implements InventoryHandler {

    /**
     * Calling addButton on a slot already in use replaces its button. Slots without a button stay
     * as createInventory left them.
     */
    private final Map<Integer, InventoryButton> buttonMap = new HashMap<>();
    private Inventory inventory;

    public Inventory getInventory() {
        if (inventory == null) {
            inventory = createInventory();
        }
        return inventory;
    }

    protected abstract Inventory createInventory();

    public void addButton(int slot, InventoryButton button) {
        buttonMap.put(slot, button);
    }

    public void decorate(Player player) {
        buttonMap.forEach((slot, button) -> getInventory().setItem(slot, button.getIconCreator().apply(player)));
    }

    @Override
    public void onClick(InventoryClickEvent e) {
        // The click is cancelled first, whether or not a button matches, so items cannot be moved
        // by clicking in the menu.
        e.setCancelled(true);
        InventoryButton button = buttonMap.get(e.getSlot());
        if (button != null && button.getEventConsumer() != null) {
            button.getEventConsumer().accept(e);
        }
    }

    @Override
    public void onOpen(InventoryOpenEvent e) {
        decorate((Player) e.getPlayer());
    }

    @Override
    public void onClose(InventoryCloseEvent e) {
    }
}
