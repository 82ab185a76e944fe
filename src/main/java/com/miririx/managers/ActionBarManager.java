/*
 * Shows a player's lives in the action bar for a configured time by scheduling repeated sends.
 * Each send reads lives and max lives from the player's data at the moment it runs, so changes
 * made in the meantime appear in later sends.
 */
package com.miririx.managers;

import com.miririx.MiriRix;
import com.miririx.models.PlayerData;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ActionBarManager {
    
    private final MiriRix plugin;
    
    public ActionBarManager(MiriRix plugin) {
        this.plugin = plugin;
    }
    
    public void sendActionBar(Player player) {
        if (!plugin.getConfig().getBoolean("action-bar.enabled")) return;
        
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(player);
        int duration = plugin.getConfig().getInt("action-bar.duration");
        int updateInterval = plugin.getConfig().getInt("action-bar.update-interval");
        
        // Duration is in seconds (20 ticks each), interval in ticks
        int iterations = (duration * 20) / updateInterval;
        
        // Example: duration 3 and update-interval 20 give 60 / 20 = 3 sends, at ticks 0, 20 and
        // 40. Integer division drops any remainder, so interval 40 gives only one send.
        for (int i = 0; i < iterations; i++) {
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // A player who leaves mid-run is skipped, and the remaining tasks still fire but
                // do nothing.
                if (player.isOnline()) {
                    String message = plugin.getConfigManager().getMessageNoPrefix("action-bar-format")
                        .replace("{lives}", String.valueOf(data.getLives()))
                        .replace("{max_lives}", String.valueOf(data.getMaxLives()));
                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(message));
                }
            }, (long) i * updateInterval);
        }
    }
}
