// Stand-in of the Minecraft server, not the real one.
package com.miririx.stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The stand-in server's console: `java -jar bukkit-stub-1.0-server.jar PLUGIN.jar` loads the plug-in with its data
 * folder at plugins/NAME, then runs one line of standard input at a time until `stop` or the end of input.
 */
public final class Console {
    private Console() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar bukkit-stub-1.0-server.jar PLUGIN.jar");
            System.exit(2);
        }
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Console.class.getClassLoader());
        StubServer server = new StubServer(new File("plugins"));
        server.enable(loader);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                run(server, line.trim().split("\\s+"));
            } catch (NoSuchElementException e) {
                System.out.println("[error] " + e.getMessage());
            } catch (RuntimeException e) {
                System.out.println("[error] cannot run '" + line.trim() + "': " + e + (e.getCause() == null ? "" : ", caused by " + e.getCause()));
            }
        }
        server.disable();
    }

    private static void run(StubServer server, String[] w) {
        switch (w[0]) {
            case "join" -> server.join(w[1]);
            case "quit" -> server.quit(server.player(w[1]));
            case "give" -> server.give(server.player(w[1]), material(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1);
            case "hold" -> server.hold(server.player(w[1]), Integer.parseInt(w[2]));
            case "pickup" -> server.pickup(server.player(w[1]));
            case "craft" -> {
                if (w.length != 11) throw new IllegalArgumentException("craft takes a player and 9 cells");
                server.craft(server.player(w[1]), Arrays.stream(w, 2, 11).map(Console::material).toArray(Material[]::new));
            }
            case "use" -> server.use(server.player(w[1]));
            case "hit" -> server.hit(server.player(w[1]), server.player(w[2]));
            case "kill" -> server.kill(server.player(w[1]), w.length > 2 ? server.player(w[2]) : null);
            case "respawn" -> server.respawn(server.player(w[1]));
            case "click" -> server.click(server.player(w[1]), Integer.parseInt(w[2]));
            case "close" -> server.close(server.player(w[1]));
            case "cmd" -> server.command(server.player(w[1]), String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
            case "tick" -> server.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "inv" -> inv(server.player(w[1]));
            case "gui" -> gui(server.player(w[1]));
            case "tab" -> server.getOnlinePlayers().forEach(p -> StubServer.print("[tab] " + ((StubPlayer) p).getPlayerListName()));
            default -> server.dispatchCommand(server, String.join(" ", w));
        }
    }

    private static Material material(String name) {
        return name.equals("-") ? null : Material.valueOf(name.toUpperCase(Locale.ROOT));
    }

    private static void inv(StubPlayer player) {
        StubInventory inventory = player.getInventory();
        StubServer.print("[inv] " + player.getName() + (player.isOnline() ? " online " : " offline ")
                + player.getGameMode() + ", held slot " + inventory.getHeldItemSlot());
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) StubServer.print("[inv] " + i + ": " + inventory.getItem(i));
        }
    }

    private static void gui(StubPlayer player) {
        if (!(player.getOpenInventory() instanceof StubInventory menu)) {
            StubServer.print("[gui] " + player.getName() + " has no menu open");
            return;
        }
        StubServer.print("[gui] " + menu.getTitle());
        for (int i = 0; i < menu.getSize(); i++) {
            ItemStack item = menu.getItem(i);
            if (item != null) StubServer.print("[gui] " + i + ": " + item.getItemMeta().getDisplayName());
        }
    }
}
