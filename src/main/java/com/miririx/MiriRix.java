/*
 * Bukkit entry point that builds and wires the plug-in's managers, listeners and commands on
 * enable and winds them down on disable. Configs are loaded, then player data, before the
 * remaining managers are constructed. Recipes and the enchantment are registered and the tab-list
 * task is started before any listener or command is registered. On disable, player data is saved
 * first, then the task is stopped and the recipes and enchantment are unregistered.
 */
package com.miririx;

import com.miririx.commands.LifeBreakCommand;
import com.miririx.commands.RecipesCommand;
import com.miririx.inventory.GUIManager;
import com.miririx.listeners.DeathListener;
import com.miririx.listeners.ItemUseListener;
import com.miririx.listeners.RespawnListener;
import com.miririx.managers.ActionBarManager;
import com.miririx.managers.ConfigManager;
import com.miririx.managers.EnchantmentManager;
import com.miririx.managers.ItemManager;
import com.miririx.managers.LifeManager;
import com.miririx.managers.PlayerDataManager;
import com.miririx.managers.RecipeManager;
import com.miririx.managers.TabListManager;

import lombok.Getter;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Lombok generates a getter for each field, such as getLifeManager(), and no setters. Commands,
 * listeners and tests reach the shared managers through this one instance.
 */
@Getter
public class MiriRix extends JavaPlugin {

    private ConfigManager configManager;
    private PlayerDataManager playerDataManager;
    private LifeManager lifeManager;
    private ItemManager itemManager;
    private RecipeManager recipeManager;
    private EnchantmentManager enchantmentManager;
    private TabListManager tabListManager;
    private ActionBarManager actionBarManager;
    private GUIManager guiManager;

    @Override
    public void onEnable() {
        configManager = new ConfigManager(this);
        configManager.loadConfigs();

        playerDataManager = new PlayerDataManager(this);
        playerDataManager.loadPlayerData();

        lifeManager = new LifeManager(this);
        itemManager = new ItemManager(this);
        actionBarManager = new ActionBarManager(this);
        guiManager = new GUIManager();

        recipeManager = new RecipeManager(this);
        recipeManager.registerRecipes();

        enchantmentManager = new EnchantmentManager(this);
        enchantmentManager.registerEnchantment();

        tabListManager = new TabListManager(this);
        tabListManager.startUpdateTask();

        PluginManager pluginManager = getServer().getPluginManager();
        pluginManager.registerEvents(new DeathListener(this), this);
        pluginManager.registerEvents(new RespawnListener(this), this);
        pluginManager.registerEvents(new ItemUseListener(this), this);
        // This must be the same GUIManager instance that commands open menus through. Otherwise
        // its map of open menus would never receive click, open or close events.
        pluginManager.registerEvents(guiManager, this);

        // Bukkit's getCommand returns null for a command that is not declared in the plug-in's
        // description file. Both names must therefore be declared there, or enabling stops with a
        // NullPointerException.
        getCommand("recipes").setExecutor(new RecipesCommand(this));
        getCommand("lifebreak").setExecutor(new LifeBreakCommand(this));
    }

    @Override
    public void onDisable() {
        playerDataManager.savePlayerData();
        tabListManager.stopUpdateTask();
        recipeManager.unregisterRecipes();
        enchantmentManager.unregisterEnchantment();
    }
}
