/*
 * Registers shaped crafting recipes for the configured life items and the revival book, building
 * the results through the item manager. It records each added key so unregisterRecipes can remove
 * exactly those recipes. Each recipe comes from the item's recipe section: a list of shape rows
 * and an ingredients map from symbol to material name. An item takes part only when both enabled
 * and craftable are true, and getAllCraftableItems applies the same test without registering
 * anything.
 */
package com.miririx.managers;

import com.miririx.MiriRix;
import com.cryptomorin.xseries.XMaterial;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class RecipeManager {
    
    private final MiriRix plugin;
    private final List<NamespacedKey> registeredRecipes;
    
    public RecipeManager(MiriRix plugin) {
        this.plugin = plugin;
        this.registeredRecipes = new ArrayList<>();
    }
    
    public void registerRecipes() {
        // The three built-in types and the book are handled first, then every other key under
        // items is treated as a life item type.
        registerLifeItemRecipe("lifestar");
        registerLifeItemRecipe("lifenova");
        registerLifeItemRecipe("lifeneutron");
        registerRevivalBookRecipe();
        
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("items");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                // Skipping these keys stops them from being registered a second time under the
                // same recipe key.
                if (key.equals("lifestar") || key.equals("lifenova") || key.equals("lifeneutron") || key.equals("revival-book")) {
                    continue;
                }
                registerLifeItemRecipe(key);
            }
        }
    }
    
    public void unregisterRecipes() {
        // Only keys whose addRecipe call ran are in the list, so recipes from other sources are
        // left alone.
        for (NamespacedKey key : registeredRecipes) {
            Bukkit.removeRecipe(key);
        }
        registeredRecipes.clear();
    }
    
    private void registerLifeItemRecipe(String type) {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("items." + type);
        if (section == null || !section.getBoolean("enabled", false) || !section.getBoolean("craftable", false)) return;
        
        ItemStack result = plugin.getItemManager().createLifeItem(type);
        if (result == null) return;
        
        // The key is the type plus _recipe in the plugin's namespace. NamespacedKey accepts only
        // lowercase letters, digits, dots, underscores and hyphens, so a type such as LifeStar
        // makes the constructor throw.
        NamespacedKey key = new NamespacedKey(plugin, type + "_recipe");
        ShapedRecipe recipe = new ShapedRecipe(key, result);
        
        ConfigurationSection recipeSection = section.getConfigurationSection("recipe");
        // Without a recipe section the item is skipped and no key is recorded.
        if (recipeSection == null) return;
        
        List<String> shape = recipeSection.getStringList("shape");
        // Rows are taken in list order, and Bukkit needs one to three rows of equal length.
        // Example: DDD, DND, DDD uses the symbols D and N.
        recipe.shape(shape.toArray(new String[0]));
        
        ConfigurationSection ingredients = recipeSection.getConfigurationSection("ingredients");
        if (ingredients != null) {
            for (String ingredientKey : ingredients.getKeys(false)) {
                String materialName = ingredients.getString(ingredientKey);
                XMaterial.matchXMaterial(materialName).ifPresent(xMaterial -> {
                    Material material = xMaterial.parseMaterial();
                    if (material != null) {
                        // Only the first character of each ingredient key is used. A material name
                        // XMaterial can't match is skipped without a message, leaving that symbol
                        // unset.
                        recipe.setIngredient(ingredientKey.charAt(0), material);
                    }
                });
            }
        }
        
        Bukkit.addRecipe(recipe);
        registeredRecipes.add(key);
    }
    
    private void registerRevivalBookRecipe() {
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("items.revival-book");
        if (section == null || !section.getBoolean("enabled", false) || !section.getBoolean("craftable", false)) return;
        
        ItemStack result = plugin.getItemManager().createRevivalBook();
        if (result == null) return;
        
        // The book uses a fixed key because it has no type name; otherwise it follows the same
        // steps as registerLifeItemRecipe.
        NamespacedKey key = new NamespacedKey(plugin, "revival_book_recipe");
        ShapedRecipe recipe = new ShapedRecipe(key, result);
        
        ConfigurationSection recipeSection = section.getConfigurationSection("recipe");
        if (recipeSection == null) return;
        
        List<String> shape = recipeSection.getStringList("shape");
        recipe.shape(shape.toArray(new String[0]));
        
        ConfigurationSection ingredients = recipeSection.getConfigurationSection("ingredients");
        if (ingredients != null) {
            for (String ingredientKey : ingredients.getKeys(false)) {
                String materialName = ingredients.getString(ingredientKey);
                XMaterial.matchXMaterial(materialName).ifPresent(xMaterial -> {
                    Material material = xMaterial.parseMaterial();
                    if (material != null) {
                        recipe.setIngredient(ingredientKey.charAt(0), material);
                    }
                });
            }
        }
        
        Bukkit.addRecipe(recipe);
        registeredRecipes.add(key);
    }
    
    public List<ItemStack> getAllCraftableItems() {
        List<ItemStack> items = new ArrayList<>();
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("items");
        if (section == null) return items;
        
        for (String key : section.getKeys(false)) {
            ConfigurationSection itemSection = section.getConfigurationSection(key);
            if (itemSection != null && itemSection.getBoolean("enabled", false) && itemSection.getBoolean("craftable", false)) {
                ItemStack item;
                // revival-book is the only key built as a book; every other key is built as a life
                // item, and any that come back null are left out.
                if (key.equals("revival-book")) {
                    item = plugin.getItemManager().createRevivalBook();
                } else {
                    item = plugin.getItemManager().createLifeItem(key);
                }
                if (item != null) {
                    items.add(item);
                }
            }
        }
        
        return items;
    }
}
