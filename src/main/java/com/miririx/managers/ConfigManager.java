/*
 * Loads config.yml, messages.yml and players.yml from the plugin's data folder, copying a bundled
 * default for any missing file, and turns message keys into colour-coded text. loadConfigs must
 * run before any getter or message lookup, since the three file fields stay null until then.
 * Lombok's @Getter exposes every field.
 */
package com.miririx.managers;

import com.miririx.MiriRix;

import java.io.File;
import java.io.IOException;

import lombok.Getter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@Getter
public class ConfigManager {
    
    private final MiriRix plugin;
    private FileConfiguration config;
    private FileConfiguration messages;
    private FileConfiguration players;
    
    public ConfigManager(MiriRix plugin) {
        this.plugin = plugin;
    }
    
    public void loadConfigs() {
        // Writes the bundled config.yml only if it is absent, then reloads so the field holds what
        // is on disk.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        this.config = plugin.getConfig();
        
        this.messages = loadConfig("messages.yml");
        this.players = loadConfig("players.yml");
    }
    
    private FileConfiguration loadConfig(String filename) {
        File file = new File(plugin.getDataFolder(), filename);
        if (!file.exists()) {
            plugin.saveResource(filename, false);
        }
        return YamlConfiguration.loadConfiguration(file);
    }
    
    public void savePlayersConfig() {
        try {
            File file = new File(plugin.getDataFolder(), "players.yml");
            // An IOException is logged and not rethrown, so the caller carries on.
            players.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save players.yml: " + e.getMessage());
        }
    }
    
    public String getMessage(String key) {
        // A missing key yields a visible red placeholder rather than null. The prefix is skipped
        // for the key prefix itself so it isn't doubled. Example: prefix "&7[L] " and message
        // "&aHi" become "§7[L] §aHi".
        String message = messages.getString(key, "&cMessage not found: " + key);
        String prefix = messages.getString("prefix", "");
        if (key.equals("prefix")) {
            return message.replace("&", "§");
        }
        return (prefix + message).replace("&", "§");
    }
    
    public String getMessageNoPrefix(String key) {
        return messages.getString(key, "&cMessage not found: " + key).replace("&", "§");
    }
}
