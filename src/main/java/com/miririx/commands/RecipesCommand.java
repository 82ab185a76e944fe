/*
 * Lets a player run /recipes to open a fresh recipe menu through the shared GUIManager. A console
 * or other non-player sender only gets the players-only message.
 */
package com.miririx.commands;

import com.miririx.MiriRix;
import com.miririx.inventory.impl.RecipeGUI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /recipes: opens the recipe menu for the player who runs it.
 */
public class RecipesCommand implements CommandExecutor {
    private final MiriRix plugin;

    public RecipesCommand(MiriRix plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getConfigManager().getMessage("players-only"));
            return true;
        }
        // A new RecipeGUI on each call gives every opening its own inventory, so two players'
        // menus never share one map entry.
        plugin.getGuiManager().openGUI(new RecipeGUI(plugin), (Player) sender);
        return true;
    }
}
