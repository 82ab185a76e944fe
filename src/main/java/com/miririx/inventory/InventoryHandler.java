/*
 * Declares the click, open and close event callbacks that a handled inventory must implement.
 */
package com.miririx.inventory;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;

public interface InventoryHandler {

    void onClick(InventoryClickEvent e);

    void onOpen(InventoryOpenEvent e);

    void onClose(InventoryCloseEvent e);

}
