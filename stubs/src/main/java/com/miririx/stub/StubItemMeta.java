// Stand-in of the Minecraft server, not the real one.
package com.miririx.stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/** Item meta for every item; it is its own persistent data container. */
public class StubItemMeta implements SkullMeta, PersistentDataContainer {
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private final Map<NamespacedKey, Object> data = new HashMap<>();
    private String displayName;
    private List<String> lore;
    private String owner;

    public StubItemMeta(ItemMeta other) {
        if (other instanceof StubItemMeta meta) {
            enchants.putAll(meta.enchants);
            flags.addAll(meta.flags);
            data.putAll(meta.data);
            displayName = meta.displayName;
            lore = meta.lore;
            owner = meta.owner;
        }
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : Collections.unmodifiableList(new ArrayList<>(lore));
    }

    @Override
    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // The level restriction flag is ignored, so any level is stored; Bukkit refuses a level
        // outside the enchantment's range unless the flag is set.
        return !Integer.valueOf(level).equals(enchants.put(enchantment, level));
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        Collections.addAll(flags, itemFlags);
    }

    @Override
    public boolean setOwner(String owner) {
        this.owner = owner;
        // Always succeeds here, while Bukkit returns false for a name longer than 16 characters.
        return true;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return this;
    }

    @Override
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) {
        data.put(key, value);
    }

    @Override
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) {
        return type.getComplexType().isInstance(data.get(key));
    }

    @Override
    public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) {
        return has(key, type) ? type.getComplexType().cast(data.get(key)) : null;
    }

    @Override
    public void remove(NamespacedKey key) {
        data.remove(key);
    }

    @Override
    public String toString() {
        return "\"" + getDisplayName() + "\"" + (hasLore() ? " " + lore : "") + (owner == null ? "" : " owner " + owner)
                + (enchants.isEmpty() ? "" : " " + enchants) + (flags.isEmpty() ? "" : " " + flags)
                + (data.isEmpty() ? "" : " " + data);
    }
}
