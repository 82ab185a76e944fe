/*
 * Lists every tracked player who is both eliminated and allowed to be revived as a clickable head
 * in a 54-slot chest. Clicking a head asks the life manager to revive that player by UUID. It then
 * messages the reviver, messages the revived player if online, broadcasts to the server, and
 * closes the menu. The candidate list is built once per decorate call from the player data map, so
 * it reflects the data as it stood at that moment.
 */
package com.miririx.inventory.impl;

import com.miririx.MiriRix;
import com.miririx.inventory.InventoryButton;
import com.miririx.inventory.InventoryGUI;
import com.cryptomorin.xseries.XMaterial;
import com.miririx.models.PlayerData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class RevivalGUI extends InventoryGUI {

    private final MiriRix plugin;

    public RevivalGUI(MiriRix plugin) {
        this.plugin = plugin;
    }

    @Override
    protected Inventory createInventory() {
        String title = plugin.getConfig().getString("revival-gui.title", "&5&lRevival Menu");
        return Bukkit.createInventory(null, 54, title.replace("&", "§"));
    }

    @Override
    public void decorate(Player player) {
        List<PlayerData> reviveablePlayers = new ArrayList<>();

        for (PlayerData data : plugin.getPlayerDataManager().getPlayerDataMap().values()) {
            if (data.isEliminated() && data.isAllowedToBeRevived()) {
                reviveablePlayers.add(data);
            }
        }

        if (reviveablePlayers.isEmpty()) {
            addButton(22, new InventoryButton()
                    .creator(p -> createNoPlayersItem())
                    .consumer(e -> {
                    }));
        } else {
            // Heads take slots 0 to 44 in the map's iteration order, so the top five rows hold at
            // most 45 players, and the bottom row keeps slot 49 for the close button.
            int slot = 0;
            for (PlayerData data : reviveablePlayers) {
                if (slot >= 45)
                    break; // leave bottom row for close button

                addButton(slot, new InventoryButton()
                        .creator(p -> createPlayerHead(data))
                        .consumer(e -> {
                            // The clicker is cast to Player, and the data used is the snapshot
                            // captured when the menu was decorated.
                            Player reviver = (Player) e.getWhoClicked();
                            plugin.getLifeManager().revivePlayer(data.getUuid());

                            // In revived-other and revived-broadcast, {player} is the revived
                            // player's name, while in revived it is the reviver's name; the
                            // broadcast also fills {reviver}.
                            reviver.sendMessage(plugin.getConfigManager().getMessage("revived-other")
                                    .replace("{player}", data.getUsername()));

                            // The lookup is by UUID, so a revived player who is offline simply
                            // gets no direct message, while the broadcast still goes out.
                            Player targetPlayer = Bukkit.getPlayer(data.getUuid());
                            if (targetPlayer != null && targetPlayer.isOnline()) {
                                targetPlayer.sendMessage(plugin.getConfigManager().getMessage("revived")
                                        .replace("{player}", reviver.getName()));
                            }

                            Bukkit.broadcastMessage(plugin.getConfigManager().getMessage("revived-broadcast")
                                    .replace("{player}", data.getUsername())
                                    .replace("{reviver}", reviver.getName()));

                            reviver.closeInventory();
                        }));
                slot++;
            }
        }

        // Close button at bottom
        addButton(49, new InventoryButton()
                .creator(p -> createCloseButton())
                .consumer(e -> e.getWhoClicked().closeInventory()));

        super.decorate(player);
    }

    /**
     * Sets the skull owner from the stored username, and the lore lists the name, UUID and death
     * count, then a blank line and the click hint.
     */
    private ItemStack createPlayerHead(PlayerData data) {
        ItemStack item = XMaterial.PLAYER_HEAD.parseItem();
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        if (meta != null) {
            meta.setOwner(data.getUsername());
            meta.setDisplayName("§e" + data.getUsername());

            List<String> lore = new ArrayList<>();
            lore.add("§7Player: §f" + data.getUsername());
            lore.add("§7UUID: §7" + data.getUuid().toString());
            lore.add("§7Deaths: §c" + data.getDeaths());
            lore.add("");
            lore.add("§aClick to revive!");

            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack createNoPlayersItem() {
        ItemStack item = XMaterial.BARRIER.parseItem();
        if (item == null)
            return null;
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(plugin.getConfigManager().getMessageNoPrefix("revival-gui-no-players"));
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * The label uses the recipe-close message key, the same one RecipeGUI uses for its close
     * button.
     */
    private ItemStack createCloseButton() {
        ItemStack item = XMaterial.RED_STAINED_GLASS_PANE.parseItem();
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(plugin.getConfigManager().getMessageNoPrefix("recipe-close"));
            item.setItemMeta(meta);
        }
        return item;
    }
}
