/*
 * Reacts to right-clicks with special items and to melee hits between players. A revival book
 * opens the revival GUI. An item matching a key under the items config section adds lives,
 * consumes one from the stack and refreshes the tab name. When the life-break enchant setting is
 * on, a hit with an enchanted main-hand weapon removes lives from the victim and messages both
 * players.
 */
package com.miririx.listeners;

import com.miririx.MiriRix;
import com.miririx.inventory.impl.RevivalGUI;
import com.miririx.models.PlayerData;

import java.util.Random;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class ItemUseListener implements Listener {
    private final MiriRix plugin;
    /**
     * One shared generator serves every range roll of life items.
     */
    private final Random random = new Random();
    
    public ItemUseListener(MiriRix plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // Only right-clicks proceed; left-clicks and physical interactions are ignored.
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        
        Player player = event.getPlayer();
        ItemStack item = event.getItem();
        if (item == null) return;
        
        // Check if it's a revival book
        if (plugin.getItemManager().isRevivalBook(item)) {
            // Cancelling stops the default interaction from also running when the book opens the
            // GUI.
            event.setCancelled(true);
            RevivalGUI gui = new RevivalGUI(plugin);
            plugin.getGuiManager().openGUI(gui, player);
            return;
        }
        
        // Check life items from config
        ConfigurationSection itemsSection = plugin.getConfig().getConfigurationSection("items");
        if (itemsSection == null) return;
        
        // Scans only the top-level keys under items, and the first key that matches the held item
        // wins because of the break.
        for (String itemKey : itemsSection.getKeys(false)) {
            // Skip revival-book here as it's handled above
            if (itemKey.equals("revival-book")) continue;
            
            if (plugin.getItemManager().isLifeItem(item, itemKey)) {
                event.setCancelled(true);
                handleLifeItemUse(player, item, itemKey);
                break;
            }
        }
    }
    
    /**
     * Checks the cap, picks the amount, adds lives, messages the player, removes one item from the
     * stack and updates the tab name, in that order. The message reads data after addLives, so it
     * is meant to show the updated count.
     */
    private void handleLifeItemUse(Player player, ItemStack item, String itemKey) {
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(player);
        
        // A player at or above the cap is refused, and the item is neither used nor consumed.
        if (data.getLives() >= data.getMaxLives()) {
            player.sendMessage(plugin.getConfigManager().getMessage("max-lives-reached")
                .replace("{max_lives}", String.valueOf(data.getMaxLives())));
            return;
        }
        
        // Get configured reward
        ConfigurationSection itemSection = plugin.getConfig()
            .getConfigurationSection("items." + itemKey);
        // Without a section for this key nothing is added and the item is kept, though the
        // interaction stays cancelled.
        if (itemSection == null) return;
        
        int livesToAdd;
        if (itemSection.contains("min-lives") && itemSection.contains("max-lives")) {
            int min = itemSection.getInt("min-lives");
            int max = itemSection.getInt("max-lives");
            // Inclusive range, e.g. min 2 and max 4 gives nextInt(3) of 0 to 2, plus 2, so 2 to 4.
            // This needs max-lives of at least min-lives, since nextInt demands a positive bound.
            livesToAdd = random.nextInt(max - min + 1) + min;
        } else {
            // With no range configured, a fixed lives value is used, and it defaults to 1.
            livesToAdd = itemSection.getInt("lives", 1);
        }
        
        // Add lives
        plugin.getLifeManager().addLives(player.getUniqueId(), livesToAdd);
        
        // Get the correct message key based on item type
        String messageKey;
        // Only the three known item keys have their own message. Any other configured item reuses
        // the lifestar message.
        if (itemKey.equals("lifestar")) {
            messageKey = "lifestar-used";
        } else if (itemKey.equals("lifenova")) {
            messageKey = "lifenova-used";
        } else if (itemKey.equals("lifeneutron")) {
            messageKey = "lifeneutron-used";
        } else {
            messageKey = "lifestar-used"; // Default fallback
        }
        
        // Send message
        player.sendMessage(plugin.getConfigManager().getMessage(messageKey)
            .replace("{amount}", String.valueOf(livesToAdd))
            .replace("{lives}", String.valueOf(data.getLives()))
            .replace("{max_lives}", String.valueOf(data.getMaxLives())));
        
        // Remove item (consume one)
        item.setAmount(item.getAmount() - 1);
        
        // Update tab
        plugin.getTabListManager().updatePlayerTabName(player);
    }
    
    /**
     * ignoreCancelled skips hits that another handler already cancelled, so blocked hits cost no
     * lives.
     */
    @EventHandler(ignoreCancelled = true)
    public void onEntityDamage(EntityDamageByEntityEvent event) {
        // The feature is off unless the config enables it.
        if (!plugin.getConfig().getBoolean("life-break-enchant.enabled", false)) {
            return;
        }
        
        // The damager must itself be a Player. For ranged hits the damager is the projectile
        // entity, so they never trigger this.
        if (!(event.getDamager() instanceof Player) || !(event.getEntity() instanceof Player)) {
            return;
        }
        
        Player attacker = (Player) event.getDamager();
        Player victim = (Player) event.getEntity();
        
        // Check if attacker's weapon has Life Break enchant
        ItemStack weapon = attacker.getInventory().getItemInMainHand();
        if (weapon == null || !weapon.hasItemMeta()) return;
        
        // The enchantment may be absent, in which case hits have no extra effect.
        if (plugin.getEnchantmentManager().getLifeBreakEnchantment() == null) return;
        
        // Any level of 1 or more has the same effect, because the amount removed does not scale
        // with level.
        if (plugin.getEnchantmentManager().getLifeBreakEnchantment().getLevel(weapon) <= 0) {
            return;
        }
        
        // Apply Life Break effect
        int livesRemoved = plugin.getConfig().getInt("life-break-enchant.lives-removed", 3);
        // Applied on every qualifying hit, not only on killing blows, and defaults to 3 lives.
        plugin.getLifeManager().removeLives(victim.getUniqueId(), livesRemoved);
        
        // Get victim's new life count
        PlayerData victimData = plugin.getPlayerDataManager().getPlayerData(victim);
        
        // Send messages
        victim.sendMessage(plugin.getConfigManager().getMessage("life-break-hit")
            .replace("{amount}", String.valueOf(livesRemoved))
            .replace("{lives}", String.valueOf(victimData.getLives()))
            .replace("{max_lives}", String.valueOf(victimData.getMaxLives())));
        
        // victimData is read after removeLives, so this sends the kill notice once the victim's
        // count reaches zero or below.
        if (victimData.getLives() <= 0) {
            attacker.sendMessage(plugin.getConfigManager().getMessage("life-break-kill")
                .replace("{player}", victim.getName()));
        }
    }
}
