/*
 * Keeps each player's PlayerData in an in-memory map keyed by UUID and moves it to and from the
 * players section of players.yml. loadPlayerData replaces the map from the file, getPlayerData
 * fills gaps with defaults from config.yml, and savePlayerData writes every record back and saves
 * the file. The map is the working copy the other managers change, and those changes reach disk
 * only through savePlayerData.
 */
package com.miririx.managers;

import com.miririx.MiriRix;
import com.miririx.models.PlayerData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

@Getter
public class PlayerDataManager {
    
    private final MiriRix plugin;
    private final Map<UUID, PlayerData> playerDataMap;
    
    public PlayerDataManager(MiriRix plugin) {
        this.plugin = plugin;
        this.playerDataMap = new HashMap<>();
    }
    
    public void loadPlayerData() {
        // Clearing first discards any records not yet saved.
        playerDataMap.clear();
        FileConfiguration config = plugin.getConfigManager().getPlayers();
        
        // With no players section the map stays empty, and getPlayerData then creates records on
        // demand.
        if (config.getConfigurationSection("players") == null) return;
        
        for (String uuidString : config.getConfigurationSection("players").getKeys(false)) {
            // Each key must be a UUID string; otherwise UUID.fromString throws
            // IllegalArgumentException and the rest of the load stops.
            UUID uuid = UUID.fromString(uuidString);
            ConfigurationSection section = config.getConfigurationSection("players." + uuidString);
            
            PlayerData data = new PlayerData(uuid);
            data.setUsername(section.getString("username", "Unknown"));
            // Each per-player key that is missing falls back to the current config.yml value, so a
            // stored value is kept even if the defaults change later.
            data.setLives(section.getInt("lives", plugin.getConfig().getInt("default-lives")));
            data.setMaxLives(section.getInt("max-lives", plugin.getConfig().getInt("max-lives")));
            data.setRevivalLives(section.getInt("revival-lives", plugin.getConfig().getInt("revival-lives")));
            data.setAllowedToBeRevived(section.getBoolean("allowed-to-be-revived", true));
            // The fallback reads death-requirements (plural) from config.yml, while the per-player
            // key is death-requirement.
            data.setDeathRequirement(section.getString("death-requirement", plugin.getConfig().getString("death-requirements")));
            data.setDeathPenalty(section.getInt("death-penalty", plugin.getConfig().getInt("death-penalty")));
            data.setDeathBanPenalty(section.getString("death-ban-penalty", plugin.getConfig().getString("death-ban-penalty")));
            data.setEliminationSound(section.getString("elimination-sound", plugin.getConfig().getString("elimination-sound.sound")));
            data.setKillReward(section.getString("kill-reward", plugin.getConfig().getString("kill-reward")));
            data.setEliminated(section.getBoolean("eliminated", false));
            data.setDeaths(section.getInt("deaths", 0));
            
            playerDataMap.put(uuid, data);
        }
    }
    
    public void savePlayerData() {
        FileConfiguration config = plugin.getConfigManager().getPlayers();
        
        // Only keys for records in the map are set, so players in the file but absent from the map
        // keep their stored entries.
        for (Map.Entry<UUID, PlayerData> entry : playerDataMap.entrySet()) {
            UUID uuid = entry.getKey();
            PlayerData data = entry.getValue();
            String path = "players." + uuid.toString();
            
            config.set(path + ".username", data.getUsername());
            config.set(path + ".lives", data.getLives());
            config.set(path + ".max-lives", data.getMaxLives());
            config.set(path + ".revival-lives", data.getRevivalLives());
            config.set(path + ".allowed-to-be-revived", data.isAllowedToBeRevived());
            config.set(path + ".death-requirement", data.getDeathRequirement());
            config.set(path + ".death-penalty", data.getDeathPenalty());
            config.set(path + ".death-ban-penalty", data.getDeathBanPenalty());
            config.set(path + ".elimination-sound", data.getEliminationSound());
            config.set(path + ".kill-reward", data.getKillReward());
            config.set(path + ".eliminated", data.isEliminated());
            config.set(path + ".deaths", data.getDeaths());
        }
        
        plugin.getConfigManager().savePlayersConfig();
    }
    
    public PlayerData getPlayerData(UUID uuid) {
        // computeIfAbsent stores the new default record, so any looked-up UUID, even one that
        // never joined, is written on the next savePlayerData.
        return playerDataMap.computeIfAbsent(uuid, k -> createDefaultPlayerData(uuid));
    }
    
    public PlayerData getPlayerData(Player player) {
        PlayerData data = getPlayerData(player.getUniqueId());
        // The username is refreshed on every lookup by Player, keeping the saved name in step with
        // renames.
        data.setUsername(player.getName());
        return data;
    }
    
    private PlayerData createDefaultPlayerData(UUID uuid) {
        // Uses the same config fallbacks as loadPlayerData, with revival allowed, not eliminated
        // and zero deaths.
        PlayerData data = new PlayerData(uuid);
        data.setLives(plugin.getConfig().getInt("default-lives"));
        data.setMaxLives(plugin.getConfig().getInt("max-lives"));
        data.setRevivalLives(plugin.getConfig().getInt("revival-lives"));
        data.setAllowedToBeRevived(true);
        data.setDeathRequirement(plugin.getConfig().getString("death-requirements"));
        data.setDeathPenalty(plugin.getConfig().getInt("death-penalty"));
        data.setDeathBanPenalty(plugin.getConfig().getString("death-ban-penalty"));
        data.setEliminationSound(plugin.getConfig().getString("elimination-sound.sound"));
        data.setKillReward(plugin.getConfig().getString("kill-reward"));
        data.setEliminated(false);
        data.setDeaths(0);
        return data;
    }
}
