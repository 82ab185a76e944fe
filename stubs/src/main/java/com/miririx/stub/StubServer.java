// Stand-in of the Minecraft server, not the real one.
package com.miririx.stub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The server, its one world, plug-in manager, scheduler and console. It loads one plug-in and has a method for
 * each player action, fired as a server fires it.
 */
public class StubServer implements Server, World, PluginManager, BukkitScheduler, ConsoleCommandSender {
    private final File pluginsFolder;
    private final Map<String, StubPlayer> players = new LinkedHashMap<>();
    private final Set<String> bans = new HashSet<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final List<ItemStack> ground = new ArrayList<>();
    private JavaPlugin plugin;
    private long currentTick;

    public StubServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
        YamlConfiguration state = YamlConfiguration.loadConfiguration(stateFile());
        state.getStringList("players").forEach(name -> players.put(name.toLowerCase(Locale.ROOT), new StubPlayer(this, name)));
        state.getStringList("bans").forEach(bans::add);
    }

    /** Keeps the players who have played and the ban list across restarts, beside the plugins folder. */
    private File stateFile() {
        return new File(pluginsFolder.getAbsoluteFile().getParentFile(), "stub-server.yml");
    }

    static String strip(String text) {
        return text.replaceAll("§.", "");
    }

    static void print(String line) {
        System.out.println(strip(line));
    }

    /** Loads the plug-in whose plugin.yml the class loader finds, with its data folder, and enables it. */
    public JavaPlugin enable(ClassLoader loader) throws IOException, ReflectiveOperationException {
        YamlConfiguration description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("no plugin.yml");
            description = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getString("name")));
        plugin.onEnable();
        return plugin;
    }

    public void disable() throws IOException {
        plugin.onDisable();
        tasks.clear();
        handlers.clear();
        YamlConfiguration state = new YamlConfiguration();
        state.set("players", players.values().stream().map(StubPlayer::getName).toList());
        state.set("bans", new ArrayList<>(bans));
        state.save(stateFile());
    }

    public StubPlayer player(String name) {
        StubPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        if (player == null) throw new NoSuchElementException("unknown player: " + name);
        return player;
    }

    public Set<String> getBans() {
        return bans;
    }

    public Collection<Recipe> getRecipes() {
        return recipes.values();
    }

    public List<ItemStack> getGround() {
        return ground;
    }

    // The players' actions.

    /** Joins the player, created on first join; null when banned. */
    public StubPlayer join(String name) {
        if (bans.contains(name.toLowerCase(Locale.ROOT))) {
            print("[" + name + "] cannot join: banned");
            return null;
        }
        // No login event or PlayerJoinEvent is fired here, and quit fires no PlayerQuitEvent,
        // unlike a server.
        StubPlayer player = players.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new StubPlayer(this, name));
        player.setOnline(true);
        print("[join] " + name);
        return player;
    }

    public void quit(StubPlayer player) {
        player.closeInventory();
        player.setOnline(false);
        print("[quit] " + player.getName());
    }

    /** Kills the victim, by the killer or by nothing (null); returns the death message shown. */
    public String kill(StubPlayer victim, StubPlayer killer) {
        victim.setKiller(killer);
        List<ItemStack> drops = new ArrayList<>();
        for (int i = 0; i < victim.getInventory().getSize(); i++) {
            if (victim.getInventory().getItem(i) != null) drops.add(victim.getInventory().getItem(i));
        }
        PlayerDeathEvent event = new PlayerDeathEvent(victim, drops, victim.getName() + " died");
        callEvent(event);
        if (event.getDeathMessage() != null) print("[death] " + event.getDeathMessage());
        victim.getInventory().clear();
        event.getDrops().forEach(item -> dropItemNaturally(victim.getLocation(), item));
        return event.getDeathMessage();
    }

    public void respawn(StubPlayer player) {
        callEvent(new PlayerRespawnEvent(player));
    }

    /** Right-click in the air with the held item. */
    public void use(StubPlayer player) {
        StubInventory inventory = player.getInventory();
        ItemStack held = inventory.getItem(inventory.getHeldItemSlot());
        callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, held));
        if (held != null && held.getAmount() <= 0) inventory.setItem(inventory.getHeldItemSlot(), null);
    }

    public void hit(StubPlayer attacker, StubPlayer victim) {
        // Only the event fires; no damage is dealt afterwards, whether or not a handler cancels
        // it.
        callEvent(new EntityDamageByEntityEvent(attacker, victim));
    }

    public void click(StubPlayer player, int slot) {
        Inventory open = player.getOpenInventory();
        if (open == null) throw new IllegalStateException(player.getName() + " has no open inventory");
        if (slot < 0 || slot >= open.getSize()) throw new IllegalArgumentException("no slot " + slot);
        // Nothing moves in either inventory after the event, cancelled or not; a server moves the
        // items unless the click is cancelled.
        callEvent(new InventoryClickEvent(player, open, slot));
    }

    public void close(StubPlayer player) {
        player.closeInventory();
    }

    /** Crafts the 3x3 grid, row by row (null for an empty cell); the result goes into the inventory. */
    public ItemStack craft(StubPlayer player, Material... grid) {
        // Fires no craft events and takes no ingredients; a shape only matches at its written
        // position, where Bukkit also matches it shifted in the grid or mirrored.
        for (Recipe recipe : recipes.values()) {
            if (recipe instanceof ShapedRecipe shaped && matches(shaped, grid)) {
                ItemStack result = shaped.getResult();
                player.getInventory().add(result);
                print("[" + player.getName() + " craft] " + result);
                return result;
            }
        }
        print("[" + player.getName() + " craft] no recipe matches");
        return null;
    }

    private static boolean matches(ShapedRecipe recipe, Material[] grid) {
        String[] shape = recipe.getShape();
        Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
        for (int i = 0; i < 9; i++) {
            char key = i / 3 < shape.length && i % 3 < shape[i / 3].length() ? shape[i / 3].charAt(i % 3) : ' ';
            Material wanted = ingredients.containsKey(key) ? ingredients.get(key).getType() : null;
            if (wanted != (i < grid.length ? grid[i] : null)) return false;
        }
        return true;
    }

    /** Picks up every item lying in the world. */
    public void pickup(StubPlayer player) {
        // No pickup event fires, unlike a server.
        ground.removeIf(item -> player.getInventory().add(item));
    }

    public void give(StubPlayer player, Material material, int amount) {
        player.getInventory().add(new ItemStack(material, amount));
    }

    public void hold(StubPlayer player, int slot) {
        player.getInventory().setHeldItemSlot(slot);
    }

    public boolean command(StubPlayer player, String commandLine) {
        return dispatchCommand(player, commandLine);
    }

    /** Advances the given number of ticks, running the tasks that come due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.next <= currentTick) {
                    task.runnable.run();
                    if (task.period > 0) task.next += task.period;
                    else task.cancelled = true;
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    // Server

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.21.4)";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values().stream().filter(StubPlayer::isOnline).toList();
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.isOnline() && p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        // Unknown UUIDs give null here; Bukkit returns an OfflinePlayer for any UUID.
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /** Runs `ban NAME REASON`, `pardon NAME` or a command of the plug-in's. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        String label = words[0].toLowerCase(Locale.ROOT);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // No permission is checked for any command, and a plug-in command whose executor returns
        // false sends no usage message, unlike Bukkit.
        if (label.equals("ban")) {
            bans.add(args[0].toLowerCase(Locale.ROOT));
            print("[ban] " + args[0] + ": " + String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
            StubPlayer banned = players.get(args[0].toLowerCase(Locale.ROOT));
            if (banned != null && banned.isOnline()) banned.kickPlayer("You are banned from this server.");
            return true;
        }
        if (label.equals("pardon")) {
            bans.remove(args[0].toLowerCase(Locale.ROOT));
            print("[pardon] " + args[0]);
            return true;
        }
        PluginCommand command = plugin == null ? null : plugin.getCommand(label);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + label);
            return false;
        }
        return command.getExecutor().onCommand(sender, command, label, args);
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public int broadcastMessage(String message) {
        print("[broadcast] " + message);
        Collection<? extends Player> online = getOnlinePlayers();
        online.forEach(player -> ((StubPlayer) player).received().add("[broadcast] " + strip(message)));
        return online.size();
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        // Only ShapedRecipe is accepted here; any other Recipe type throws ClassCastException on
        // the cast.
        return recipes.putIfAbsent(((ShapedRecipe) recipe).getKey(), recipe) == null;
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner is ignored and any size is taken; Bukkit throws unless the size is a multiple
        // of 9 from 9 to 54.
        return new StubInventory(size, title);
    }

    // World

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        ground.add(item);
        print("[drop] " + item);
        // Null where a server returns the spawned Item entity.
        return null;
    }

    // PluginManager

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are found, and EventHandler priority is ignored, so handlers run in
        // registration order; Bukkit also finds non-public handlers and runs them by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            if (method.getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable cancellable
                && cancellable.isCancelled()) continue;
            try {
                method.invoke(handler[0], event);
            } catch (InvocationTargetException e) {
                // A handler's exception is rethrown and stops the remaining handlers; Bukkit logs
                // it and goes on.
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    // BukkitScheduler

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        private Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private BukkitTask schedule(Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin owner, Runnable task, long delay, long period) {
        // A negative period repeats every tick here; Bukkit runs such a task once.
        return schedule(task, delay, Math.max(1, period));
    }

    // ConsoleCommandSender

    @Override
    public void sendMessage(String message) {
        print("[console] " + message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
