/*
 * Builds the plugin's custom items from the items section of the config and recognises them again
 * later. Each life item type and the revival book are rebuilt from the config on every call. The
 * is-checks compare an item against a freshly built template, so changing a configured name
 * changes which existing items are recognised.
 */
package com.miririx.managers;

import com.miririx.MiriRix;
import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemManager {
    
    private final MiriRix plugin;
    
    public ItemManager(MiriRix plugin) {
        this.plugin = plugin;
    }
    
    public ItemStack createLifeItem(String type) {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("items." + type);
        // Returns null when the section is missing or not enabled (default false), or when the
        // material or its meta can't be obtained, so callers such as the recipe code must check
        // for null.
        if (section == null || !section.getBoolean("enabled", false)) return null;
        
        ItemStack item = XMaterial.NETHER_STAR.parseItem();
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;
        
        // Every & becomes §, so colour codes written in the config take effect.
        meta.setDisplayName(section.getString("name", "&eLife Item").replace("&", "§"));
        
        List<String> lore = new ArrayList<>();
        for (String line : section.getStringList("lore")) {
            lore.add(line.replace("&", "§"));
        }
        meta.setLore(lore);
        
        // Unbreaking 1, with the level restriction ignored and the enchant listing hidden, gives
        // the star an enchanted glint without any visible enchant text.
        meta.addEnchant(Enchantment.UNBREAKING, 1, true);
        meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        
        item.setItemMeta(meta);
        return item;
    }
    
    public ItemStack createRevivalBook() {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("items.revival-book");
        if (section == null || !section.getBoolean("enabled", false)) return null;
        
        ItemStack item = XMaterial.ENCHANTED_BOOK.parseItem();
        if (item == null) return null;
        
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return null;
        
        meta.setDisplayName(section.getString("name", "&5&lRevival Book").replace("&", "§"));
        
        List<String> lore = new ArrayList<>();
        for (String line : section.getStringList("lore")) {
            lore.add(line.replace("&", "§"));
        }
        meta.setLore(lore);
        
        item.setItemMeta(meta);
        return item;
    }
    
    public boolean isLifeItem(ItemStack item, String type) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemStack template = createLifeItem(type);
        if (template == null) return false;
        // Only display names are compared, so any item carrying the same coloured name counts,
        // whatever its material or lore. A disabled type never matches.
        return item.getItemMeta().getDisplayName().equals(template.getItemMeta().getDisplayName());
    }
    
    public boolean isRevivalBook(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return false;
        ItemStack template = createRevivalBook();
        if (template == null) return false;
        return item.getItemMeta().getDisplayName().equals(template.getItemMeta().getDisplayName());
    }
}
