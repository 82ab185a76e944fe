/*
 * Handles each player death in a set order. It strips lifestar items from the drops and deducts
 * the configured death penalty through the life manager. At zero lives it triggers elimination,
 * then builds the death message and the player's notice from config templates. When a player did
 * the killing, it hands the killer the reward selected by the kill-reward setting. The shown lives
 * count is computed locally from the count read before the deduction, not read back afterwards.
 */
package com.miririx.listeners;

import com.miririx.MiriRix;
import com.miririx.models.PlayerData;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DeathListener implements Listener {
    private final MiriRix plugin;
    
    public DeathListener(MiriRix plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        Player killer = player.getKiller();
        
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(player);
        
        // Remove lifestar items from drops
        event.getDrops().removeIf(item -> plugin.getItemManager().isLifeItem(item, "lifestar"));
        
        // Deduct configurable lives on death
        int penalty = plugin.getConfig().getInt("death-penalty", 1);
        // Read before removeLives runs, so this is the pre-death count that the log and newLives
        // are built from.
        int originalLives = data.getLives();
        // Clamped at zero for display and the elimination check, e.g. 1 life with a penalty of 2
        // gives 0, not -1.
        int newLives = Math.max(0, originalLives - penalty);
        
        plugin.getLogger().info("[MiriRix] " + player.getName() + " died. Lives: " + originalLives + " \u2192 " + newLives);
        
        // Receives the raw penalty, not the clamped difference, so the clamp only shapes newLives
        // here.
        plugin.getLifeManager().removeLives(player.getUniqueId(), penalty);
        
        // Check if player should be eliminated (lives = 0)
        if (newLives <= 0) {
            plugin.getLogger().info("[MiriRix] Triggering elimination for " + player.getName());
            // Elimination is decided from the locally computed newLives, so it fires whenever the
            // penalty reaches or passes the remaining lives.
            plugin.getLifeManager().eliminatePlayer(player.getUniqueId());
        }
        
        // Custom death message
        String deathMessage;
        // getKiller is null for deaths with no credited player, which selects the other template
        // and skips any reward.
        if (killer != null) {
            deathMessage = plugin.getConfigManager().getMessage("death-message-player")
                .replace("{player}", player.getName())
                .replace("{killer}", killer.getName())
                .replace("{lives}", String.valueOf(newLives))
                .replace("{max_lives}", String.valueOf(data.getMaxLives()));
            
            // Handle kill reward
            handleKillReward(killer);
        } else {
            deathMessage = plugin.getConfigManager().getMessage("death-message-other")
                .replace("{player}", player.getName())
                .replace("{lives}", String.valueOf(newLives))
                .replace("{max_lives}", String.valueOf(data.getMaxLives()));
        }
        
        // Replaces the server's default death broadcast with the filled-in template.
        event.setDeathMessage(deathMessage);
        
        // Notify player
        player.sendMessage(plugin.getConfigManager().getMessage("life-lost")
            .replace("{lives}", String.valueOf(newLives))
            .replace("{max_lives}", String.valueOf(data.getMaxLives())));
    }
    
    /**
     * Compares the kill-reward setting case-insensitively and defaults it to DROP. A value
     * matching none of the three branches gives no reward and sends no message.
     */
    private void handleKillReward(Player killer) {
        String rewardType = plugin.getConfig().getString("kill-reward", "DROP");
        PlayerData killerData = plugin.getPlayerDataManager().getPlayerData(killer);
        
        // STAR_BREAK changes no lives and only tells the killer.
        if (rewardType.equalsIgnoreCase("STAR_BREAK")) {
            killer.sendMessage(plugin.getConfigManager().getMessage("kill-reward-break"));
        } else if (rewardType.equalsIgnoreCase("TRANSFER")) {
            // A killer already at the cap gets no life and receives the break message instead.
            if (killerData.getLives() < killerData.getMaxLives()) {
                plugin.getLifeManager().addLives(killer.getUniqueId(), 1);
                // killerData is the object addLives raised, so this is the new count, e.g. 4 of 5 is
                // shown as 5.
                killer.sendMessage(plugin.getConfigManager().getMessage("kill-reward-transfer")
                    .replace("{player}", killer.getName())
                    .replace("{lives}", String.valueOf(killerData.getLives()))
                    .replace("{max_lives}", String.valueOf(killerData.getMaxLives())));
            } else {
                killer.sendMessage(plugin.getConfigManager().getMessage("kill-reward-break"));
            }
        } else if (rewardType.equalsIgnoreCase("DROP")) {
            // Drop a lifestar item at killer's location
            ItemStack lifeItem = plugin.getItemManager().createLifeItem("lifestar");
            // If createLifeItem returns null, nothing is dropped and the killer gets no message.
            if (lifeItem != null) {
                // The item is dropped at the killer's position, not where the victim died.
                killer.getWorld().dropItemNaturally(killer.getLocation(), lifeItem);
                killer.sendMessage(plugin.getConfigManager().getMessage("kill-reward-drop"));
            }
        }
    }
}
