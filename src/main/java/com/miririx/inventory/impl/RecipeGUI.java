/*
 * Fills a 54-slot chest with a display-only copy of each item the recipe manager reports as
 * craftable, keeping columns 0 and 8 empty, and adds a close button. Title colour codes written
 * with & are turned into § before the inventory is created.
 */
package com.miririx.inventory.impl;

import com.miririx.MiriRix;
import com.miririx.inventory.InventoryButton;
import com.miririx.inventory.InventoryGUI;
import com.cryptomorin.xseries.XMaterial;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class RecipeGUI extends InventoryGUI {

    private final MiriRix plugin;

    public RecipeGUI(MiriRix plugin) {
        this.plugin = plugin;
    }

    @Override
    protected Inventory createInventory() {
        String title = plugin.getConfig().getString("recipe-gui.title", "&e&lCrafting Recipes");
        return Bukkit.createInventory(null, 54, title.replace("&", "§"));
    }

    @Override
    public void decorate(Player player) {
        List<ItemStack> craftableItems = plugin.getRecipeManager().getAllCraftableItems();

        // With nothing to show, a single barrier item goes in slot 22, and clicking it does
        // nothing.
        if (craftableItems.isEmpty()) {
            addButton(22, new InventoryButton()
                    .creator(p -> createNoRecipesItem())
                    .consumer(e -> {
                    }));
        } else {
            int slot = 10; // Start at row 1, slot 1
            // Items fill columns 1 to 7 of rows 1 to 4. They run through slots 10-16, then at 17
            // (17 % 9 = 8) the slot jumps to 19, and so on up to 43. At most 28 items appear, and
            // the rest are not shown.
            for (ItemStack item : craftableItems) {
                // Stop at the end of the bordered area
                if (slot >= 44)
                    break;

                // Skip to next row if we're at the right edge
                if (slot % 9 >= 8) {
                    slot += 2; // Skip the border slots
                }

                // Each button returns its own clone, so the shown stack is separate from the one
                // the recipe manager returned.
                ItemStack display = item.clone();
                addButton(slot, new InventoryButton()
                        .creator(p -> display)
                        .consumer(e -> {
                        }));
                slot++;
            }
        }

        // Close button
        addButton(49, new InventoryButton()
                .creator(p -> createCloseButton())
                .consumer(e -> e.getWhoClicked().closeInventory()));

        // Runs only after every button, including the close button at 49, has been added.
        super.decorate(player);
    }

    private ItemStack createNoRecipesItem() {
        ItemStack item = XMaterial.BARRIER.parseItem();
        // If the barrier material does not resolve to an item, null is returned instead.
        if (item == null)
            return null;
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(plugin.getConfigManager().getMessageNoPrefix("no-recipes"));
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack createCloseButton() {
        ItemStack item = XMaterial.RED_STAINED_GLASS_PANE.parseItem();
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(plugin.getConfigManager().getMessageNoPrefix("recipe-close"));
            item.setItemMeta(meta);
        }
        return item;
    }
}
