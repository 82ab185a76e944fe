/*
 * Carries out /lifebreak by checking, in order, that the sender is a player, that the enchantment
 * exists, that the main hand holds something and that the argument is a level in range. The first
 * failed check sends its configured message and stops. Every path returns true, so Bukkit never
 * appends the command's usage text to these messages.
 */
package com.miririx.commands;

import com.miririx.MiriRix;
import com.miririx.enchantments.LifeBreakEnchantment;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /lifebreak <level>: applies Life Break at that level to the item in the main hand; level 0 removes it.
 */
public class LifeBreakCommand implements CommandExecutor {
    private final MiriRix plugin;

    public LifeBreakCommand(MiriRix plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getConfigManager().getMessage("players-only"));
            return true;
        }
        Player player = (Player) sender;
        
        // Null when life-break-enchant.enabled is false.
        LifeBreakEnchantment enchantment = plugin.getEnchantmentManager().getLifeBreakEnchantment();
        if (enchantment == null) {
            player.sendMessage(plugin.getConfigManager().getMessage("lifebreak-disabled"));
            return true;
        }
        
        ItemStack item = player.getInventory().getItemInMainHand();
        // Bukkit reports an empty main hand as an AIR stack rather than null, so this is the
        // empty-hand test.
        if (item.getType() == Material.AIR) {
            player.sendMessage(plugin.getConfigManager().getMessage("lifebreak-no-item"));
            return true;
        }
        
        // Only a single argument of one to nine ASCII digits is parsed, so Integer.parseInt cannot
        // overflow. Anything else becomes -1 and fails the range check below: no argument, "-1",
        // "two" or two arguments.
        int level = args.length == 1 && args[0].matches("\\d{1,9}") ? Integer.parseInt(args[0]) : -1;
        if (level < 0 || level > enchantment.getMaxLevel()) {
            player.sendMessage(plugin.getConfigManager().getMessage("lifebreak-invalid-level")
                .replace("{max_level}", String.valueOf(enchantment.getMaxLevel())));
            return true;
        }
        
        if (level == 0) {
            enchantment.removeEnchantment(item);
            player.sendMessage(plugin.getConfigManager().getMessage("lifebreak-removed"));
        } else {
            enchantment.applyEnchantment(item, level);
            player.sendMessage(plugin.getConfigManager().getMessage("lifebreak-applied")
                .replace("{level}", String.valueOf(level)));
        }
        return true;
    }
}
