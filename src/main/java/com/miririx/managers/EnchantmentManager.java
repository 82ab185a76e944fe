/*
 * Creates the Life Break enchantment object only when life-break-enchant.enabled is true, which
 * defaults to false, and drops it on unregister. The Lombok getter therefore returns null while
 * the enchantment is disabled or unregistered.
 */
package com.miririx.managers;

import com.miririx.MiriRix;
import com.miririx.enchantments.LifeBreakEnchantment;

import lombok.Getter;

@Getter
public class EnchantmentManager {
    
    private final MiriRix plugin;
    private LifeBreakEnchantment lifeBreakEnchantment;
    
    public EnchantmentManager(MiriRix plugin) {
        this.plugin = plugin;
    }
    
    public void registerEnchantment() {
        if (!plugin.getConfig().getBoolean("life-break-enchant.enabled", false)) {
            return;
        }
        
        lifeBreakEnchantment = new LifeBreakEnchantment(plugin);
        
        plugin.getLogger().info("Life Break enchantment registered successfully!");
    }
    
    public void unregisterEnchantment() {
        lifeBreakEnchantment = null;
    }
}
