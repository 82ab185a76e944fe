// Stand-in of the Minecraft server, not the real one.
package com.miririx.stub;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A menu's inventory, or a player's: slots 0-35 main, 36-39 armour, 40 extra (off hand). */
public class StubInventory implements PlayerInventory {
    private final ItemStack[] slots;
    private final String title;
    private int heldSlot;

    public StubInventory(int size, String title) {
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        heldSlot = slot;
    }

    /** Puts the item in the first empty main slot; false when there is none. */
    public boolean add(ItemStack item) {
        for (int i = 0; i < Math.min(36, slots.length); i++) {
            if (slots[i] == null) {
                slots[i] = item;
                return true;
            }
        }
        return false;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item;
    }

    @Override
    public void clear() {
        Arrays.fill(slots, null);
    }

    @Override
    public ItemStack getItemInMainHand() {
        return slots[heldSlot] != null ? slots[heldSlot] : new ItemStack(Material.AIR);
    }

    @Override
    public void setArmorContents(ItemStack[] items) {
        fill(36, 4, items);
    }

    @Override
    public void setExtraContents(ItemStack[] items) {
        fill(40, 1, items);
    }

    private void fill(int from, int count, ItemStack[] items) {
        for (int i = 0; i < count; i++) {
            // Items past count are ignored and a null array empties the slots; CraftBukkit also
            // empties on null but rejects a longer array with an exception.
            slots[from + i] = items != null && i < items.length ? items[i] : null;
        }
    }
}
