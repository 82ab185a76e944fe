/*
 * On respawn, enforces the stored death-ban penalty for players marked eliminated: the value
 * SPECTATOR switches them to spectator mode, and any other value kicks them with the eliminated
 * message. Players who are not eliminated respawn untouched.
 */
package com.miririx.listeners;

import com.miririx.MiriRix;
import com.miririx.models.PlayerData;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class RespawnListener implements Listener {
    private final MiriRix plugin;
    
    public RespawnListener(MiriRix plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(player.getUniqueId());
        
        // If player is eliminated, enforce death ban penalty
        if (data.isEliminated()) {
            String penalty = data.getDeathBanPenalty();
            
            // Compared case-insensitively, and any value other than SPECTATOR, including an
            // unrecognised one, leads to a kick.
            if (penalty.equalsIgnoreCase("SPECTATOR")) {
                // Set to spectator mode
                event.getPlayer().setGameMode(GameMode.SPECTATOR);
            } else {
                // Otherwise kick the player
                event.getPlayer().kickPlayer(
                    plugin.getConfigManager().getMessageNoPrefix("eliminated")
                );
            }
        }
    }
}
