/*
 * Marks items with a Life Break level, stored as an integer in the item's persistent data
 * container under the plugin-scoped key life_break, and shows that level as a gray lore line.
 * applyEnchantment and removeEnchantment each change the key and the lore together, but getLevel
 * reads only the key, so the lore is for display only.
 */
package com.miririx.enchantments;

import com.miririx.MiriRix;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class LifeBreakEnchantment {

    private final MiriRix plugin;
    private final NamespacedKey enchantKey;

    public LifeBreakEnchantment(MiriRix plugin) {
        this.plugin = plugin;
        this.enchantKey = new NamespacedKey(plugin, "life_break");
    }

    /**
     * Reads the cap from config, defaulting to 10; applyEnchantment does not consult it and stores
     * whatever level it is given.
     */
    public int getMaxLevel() {
        return plugin.getConfig().getInt("life-break-enchant.max-level", 10);
    }

    /**
     * Returns 0 for a null item, an item without meta, or one that never had the key; otherwise
     * returns the stored integer.
     */
    public int getLevel(ItemStack item) {
        if (item == null || !item.hasItemMeta())
            return 0;
        ItemMeta meta = item.getItemMeta();
        if (meta.getPersistentDataContainer().has(enchantKey, PersistentDataType.INTEGER)) {
            return meta.getPersistentDataContainer().get(enchantKey, PersistentDataType.INTEGER);
        }
        return 0;
    }

    public void applyEnchantment(ItemStack item, int level) {
        if (item == null)
            return;

        ItemMeta meta = item.getItemMeta();
        if (meta == null)
            return;

        meta.getPersistentDataContainer().set(enchantKey, PersistentDataType.INTEGER, level);

        // Existing lore is copied so it can be filtered and appended to before setLore; dropping
        // every line containing the marker means reapplying replaces the line rather than adding a
        // second one.
        List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();

        // Remove old enchant lore if exists
        lore.removeIf(line -> line.contains("§7Life Break"));

        // Add new lore
        lore.add("§7Life Break " + toRoman(level));
        meta.setLore(lore);

        // The edited meta only takes effect once it is written back to the item.
        item.setItemMeta(meta);
    }

    public void removeEnchantment(ItemStack item) {
        if (item == null || !item.hasItemMeta())
            return;

        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().remove(enchantKey);

        if (meta.hasLore()) {
            List<String> lore = new ArrayList<>(meta.getLore());
            lore.removeIf(line -> line.contains("§7Life Break"));
            meta.setLore(lore);
        }

        item.setItemMeta(meta);
    }

    /**
     * Levels 1 to 10 index the table at number - 1, so 4 gives IV; any other value, such as 0 or
     * 12, falls back to plain digits.
     */
    private String toRoman(int number) {
        String[] romanNumerals = { "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X" };
        if (number >= 1 && number <= 10) {
            return romanNumerals[number - 1];
        }
        return String.valueOf(number);
    }
}
