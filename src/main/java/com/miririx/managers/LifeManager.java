/*
 * Changes players' lives and elimination state in the shared PlayerData records and applies the
 * effects on the server. Records come from the player data manager, which creates a default record
 * for an unknown UUID. Online players get their tab name, action bar and messages refreshed.
 * Offline players are handled only through console ban and pardon commands by name.
 */
package com.miririx.managers;

import com.miririx.MiriRix;
import com.cryptomorin.xseries.XSound;
import com.miririx.models.PlayerData;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class LifeManager {
    
    private final MiriRix plugin;
    
    public LifeManager(MiriRix plugin) {
        this.plugin = plugin;
    }
    
    public void addLives(UUID uuid, int amount) {
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(uuid);
        // No upper or lower limit is applied here, unlike in removeLives and setLives.
        data.setLives(data.getLives() + amount);
        
        Player player = Bukkit.getPlayer(uuid);
        if (player != null && player.isOnline()) {
            plugin.getTabListManager().updatePlayerTabName(player);
            plugin.getActionBarManager().sendActionBar(player);
        }
    }
    
    public void removeLives(UUID uuid, int amount) {
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(uuid);
        // Lives are clamped at zero: 2 lives minus 5 stores 0. Reaching zero doesn't eliminate the
        // player here, and no tab name or action bar update is sent.
        data.setLives(Math.max(0, data.getLives() - amount));
    }
    
    public void setLives(UUID uuid, int amount) {
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(uuid);
        
        // Unless allow-exceed-max-lives is true, an amount above the maximum is cut down: max 5
        // and amount 8 store 5.
        if (!plugin.getConfig().getBoolean("commands.withdraw-life.allow-exceed-max-lives", false)) {
            if (amount > data.getMaxLives()) {
                amount = data.getMaxLives();
            }
        }
        
        data.setLives(amount);
        
        Player player = Bukkit.getPlayer(uuid);
        if (player != null && player.isOnline()) {
            plugin.getTabListManager().updatePlayerTabName(player);
        }
    }
    
    public void eliminatePlayer(UUID uuid) {
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(uuid);
        // Returning early for a player who is already eliminated means deaths is counted once per
        // elimination and the commands aren't repeated.
        if (data.isEliminated()) return;
        
        data.setEliminated(true);
        data.setDeaths(data.getDeaths() + 1);
        
        plugin.getLogger().info("[MiriRix] Eliminating player: " + uuid);
        
        Player player = Bukkit.getPlayer(uuid);
        
        // A null penalty counts as BAN. Any value other than SPECTATOR, compared
        // case-insensitively, leads to a kick and a ban.
        String penalty = data.getDeathBanPenalty() != null ? data.getDeathBanPenalty().toUpperCase() : "BAN";
        plugin.getLogger().info("[MiriRix] Penalty: " + penalty);
        
        if (player != null && player.isOnline()) {
            // Inventory, armour and extra slots are emptied under both penalties.
            player.getInventory().clear();
            player.getInventory().setArmorContents(null);
            player.getInventory().setExtraContents(null);
            
            if (penalty.equals("SPECTATOR")) {
                player.setGameMode(GameMode.SPECTATOR);
                player.sendMessage(plugin.getConfigManager().getMessage("eliminated"));
                player.sendMessage(plugin.getConfigManager().getMessage("spectator-mode"));
            } else {
                // The kick uses the message without its prefix, while the ban is a console command
                // by name with a fixed reason.
                player.kickPlayer(plugin.getConfigManager().getMessageNoPrefix("eliminated"));
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ban " + player.getName() + " You are out of lives!");
            }
            
            Bukkit.broadcastMessage(plugin.getConfigManager().getMessage("eliminated-broadcast")
                .replace("{player}", player.getName()));
            
            playEliminationSound(player, data);
        } else {
            // An offline player with the spectator penalty only gets the stored flag and death
            // count.
            if (!penalty.equals("SPECTATOR")) {
                OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(uuid);
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ban " + offlinePlayer.getName() + " You are out of lives!");
            }
        }
    }
    
    public void revivePlayer(UUID uuid) {
        PlayerData data = plugin.getPlayerDataManager().getPlayerData(uuid);
        data.setEliminated(false);
        // Lives are reset to the player's revival-lives value rather than added to the current
        // count. A pardon is dispatched whichever penalty was used.
        data.setLives(data.getRevivalLives());
        
        Player player = Bukkit.getPlayer(uuid);
        if (player != null && player.isOnline()) {
            if (player.getGameMode() == GameMode.SPECTATOR) {
                player.setGameMode(GameMode.SURVIVAL);
            }
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pardon " + player.getName());
            player.sendMessage(plugin.getConfigManager().getMessage("revived"));
            
            plugin.getTabListManager().updatePlayerTabName(player);
            plugin.getActionBarManager().sendActionBar(player);
        } else {
            OfflinePlayer offlinePlayer = Bukkit.getOfflinePlayer(uuid);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pardon " + offlinePlayer.getName());
        }
    }
    
    private void playEliminationSound(Player player, PlayerData data) {
        if (!plugin.getConfig().getBoolean("elimination-sound.enabled", true)) return;
        
        // Falls back to ENTITY_WITHER_SPAWN when the player has no sound set. An unknown name
        // plays nothing, since matchXSound then returns an empty Optional.
        String soundName = data.getEliminationSound() != null ? data.getEliminationSound() : "ENTITY_WITHER_SPAWN";
        float volume = (float) plugin.getConfig().getDouble("elimination-sound.volume", 1.0);
        float pitch = (float) plugin.getConfig().getDouble("elimination-sound.pitch", 1.0);
        // global, true by default, plays the sound to every online player instead of only the
        // eliminated one.
        boolean global = plugin.getConfig().getBoolean("elimination-sound.global", true);
        
        XSound.matchXSound(soundName).ifPresent(sound -> {
            if (global) {
                for (Player online : Bukkit.getOnlinePlayers()) {
                    sound.play(online, volume, pitch);
                }
            } else if (player != null) {
                sound.play(player, volume, pitch);
            }
        });
    }
}
