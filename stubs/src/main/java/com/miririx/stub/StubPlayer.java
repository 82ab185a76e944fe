// Stand-in of the Minecraft server, not the real one.
package com.miririx.stub;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** A player; what reaches it is printed and kept in received(), colour codes stripped. */
public class StubPlayer implements Player {
    private final StubServer server;
    private final String name;
    private final UUID uuid;
    private final StubInventory inventory = new StubInventory(41, null);
    private final List<String> received = new ArrayList<>();
    private boolean online;
    private GameMode gameMode = GameMode.SURVIVAL;
    private String playerListName;
    private Player killer;
    private Inventory openInventory;

    StubPlayer(StubServer server, String name) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.playerListName = name;
    }

    /** Every line printed for this player, e.g. "[Alice action bar] 3/5". */
    public List<String> received() {
        return received;
    }

    private void receive(String kind, String text) {
        if (!online) return;
        String line = "[" + name + kind + "] " + StubServer.strip(text);
        received.add(line);
        System.out.println(line);
    }

    void setOnline(boolean online) {
        this.online = online;
    }

    void setKiller(Player killer) {
        this.killer = killer;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public String getPlayerListName() {
        return playerListName;
    }

    @Override
    public void setPlayerListName(String name) {
        playerListName = name;
    }

    @Override
    public void sendMessage(String message) {
        receive("", message);
    }

    @Override
    public void kickPlayer(String message) {
        receive(" kicked", message);
        // No PlayerKickEvent or PlayerQuitEvent is fired, unlike a server.
        closeInventory();
        online = false;
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive(" sound", sound + " " + volume + " " + pitch);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent component) {
                receive(position == ChatMessageType.ACTION_BAR ? " action bar" : "", component.toPlainText());
            }
        };
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        // Cancelling the open event still leaves the inventory open here, and null comes back
        // where Bukkit returns the InventoryView.
        server.callEvent(new InventoryOpenEvent(this, inventory));
        return null;
    }

    @Override
    public void closeInventory() {
        Inventory closed = openInventory;
        if (closed == null) return;
        openInventory = null;
        server.callEvent(new InventoryCloseEvent(this, closed));
    }

    @Override
    public StubInventory getInventory() {
        return inventory;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public Player getKiller() {
        return killer;
    }

    @Override
    public Location getLocation() {
        // The same fixed spot for every player; the eye location adds the standing eye height of
        // 1.62.
        return new Location(server, 0, 64, 0);
    }

    @Override
    public Location getEyeLocation() {
        return new Location(server, 0, 65.62, 0);
    }

    @Override
    public World getWorld() {
        return server;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public boolean isOnline() {
        return online;
    }
}
