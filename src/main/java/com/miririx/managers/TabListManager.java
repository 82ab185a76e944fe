/*
 * Shows each online player's remaining lives in their tab-list name, colored by count, while
 * "tab-list.enabled" is true. startUpdateTask schedules a repeating main-thread task that calls
 * updatePlayerTabName for every online player, and stopUpdateTask cancels it.
 */
package com.miririx.managers;

import com.miririx.MiriRix;
import com.miririx.models.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class TabListManager {

    private final MiriRix plugin;
    private BukkitTask updateTask;

    public TabListManager(MiriRix plugin) {
        this.plugin = plugin;
    }

    public void startUpdateTask() {
        if (!plugin.getConfig().getBoolean("tab-list.enabled")) return;

        // Delay 0 and period 20 ticks, so the first refresh runs on the next tick; the handle is
        // kept for stopUpdateTask.
        updateTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                updatePlayerTabName(player);
            }
        }, 0L, 20L); // Update every second
    }

    public void stopUpdateTask() {
        // Null when startUpdateTask returned early because the feature was disabled.
        if (updateTask != null) {
            updateTask.cancel();
        }
    }

    public void updatePlayerTabName(Player player) {
        if (!plugin.getConfig().getBoolean("tab-list.enabled")) return;

        PlayerData data = plugin.getPlayerDataManager().getPlayerData(player);
        String format = plugin.getConfig().getString("tab-list.format");

        String livesColor = getColorForLives(data.getLives());

        // The {lives} value is wrapped in its color and a §r reset, e.g. format "&f{player}
        // {lives}" with 2 lives gives "§f" + name + " §e2§r".
        String display = format
                .replace("{player}", player.getName())
                .replace("{lives}", livesColor + data.getLives() + "§r")
                .replace("&", "§");

        player.setPlayerListName(display);
    }

    private String getColorForLives(int lives) {
        // Negative counts fall through to the "tab-colors.0" color.
        if (lives >= 3) {
            return plugin.getConfigManager().getMessages().getString("tab-colors.3-plus", "&a").replace("&", "§");
        } else if (lives == 2) {
            return plugin.getConfigManager().getMessages().getString("tab-colors.2", "&e").replace("&", "§");
        } else if (lives == 1) {
            return plugin.getConfigManager().getMessages().getString("tab-colors.1", "&c").replace("&", "§");
        }
        return plugin.getConfigManager().getMessages().getString("tab-colors.0", "&7").replace("&", "§");
    }
}
