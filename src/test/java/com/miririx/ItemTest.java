/*
 * Exercises the crafted items through the test server. It covers lifestars and lifenovas adding
 * lives when used, a custom item key defined only in config, the revival book's menu and the
 * recipe list. Each grid is nine materials in the order server.craft takes them. slotName reads
 * the colour-stripped name of a slot in the player's open menu.
 */
package com.miririx;

import static org.bukkit.Material.BOOK;
import static org.bukkit.Material.DIAMOND;
import static org.bukkit.Material.DIAMOND_BLOCK;
import static org.bukkit.Material.EMERALD;
import static org.bukkit.Material.EMERALD_BLOCK;
import static org.bukkit.Material.GOLD_BLOCK;
import static org.bukkit.Material.NETHERITE_INGOT;
import static org.bukkit.Material.TOTEM_OF_UNDYING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miririx.stub.StubInventory;
import com.miririx.stub.StubPlayer;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ItemTest extends ServerFixture {
    static final Material[] LIFESTAR = {DIAMOND, EMERALD, DIAMOND, EMERALD, GOLD_BLOCK, EMERALD, DIAMOND, EMERALD, DIAMOND};
    static final Material[] LIFENOVA = {DIAMOND_BLOCK, TOTEM_OF_UNDYING, DIAMOND_BLOCK, TOTEM_OF_UNDYING, EMERALD_BLOCK,
        TOTEM_OF_UNDYING, DIAMOND_BLOCK, TOTEM_OF_UNDYING, DIAMOND_BLOCK};
    static final Material[] REVIVAL_BOOK = {GOLD_BLOCK, TOTEM_OF_UNDYING, GOLD_BLOCK, TOTEM_OF_UNDYING, BOOK,
        TOTEM_OF_UNDYING, GOLD_BLOCK, TOTEM_OF_UNDYING, GOLD_BLOCK};

    static String slotName(StubPlayer player, int slot) {
        return strip(((StubInventory) player.getOpenInventory()).getItem(slot).getItemMeta().getDisplayName());
    }

    @Test
    void lifeItemsAddLivesOneAtATimeUntilMaxLives() throws Exception {
        enable();
        StubPlayer alice = server.join("Alice");
        // craft puts the result in slot 0 and returns it. Setting its amount to 2 lets one use be
        // seen leaving one behind.
        server.craft(alice, LIFESTAR).setAmount(2);
        ItemStack lifestar = alice.getInventory().getItem(0);

        // A left click in the air does not use the item, so lives stay at 5.
        server.callEvent(new PlayerInteractEvent(alice, Action.LEFT_CLICK_AIR, lifestar));
        assertEquals(5, data(alice).getLives());

        server.use(alice);
        assertEquals(6, data(alice).getLives());
        assertEquals(1, lifestar.getAmount());
        // The tab-list name shows 6 with no tick in between, so using an item refreshes it
        // directly.
        assertEquals("Alice [6]", strip(alice.getPlayerListName()));
        assertTrue(got(alice, "You gained 1 life! You now have 6/10 lives."));
        server.use(alice);
        assertNull(alice.getInventory().getItem(0));

        server.craft(alice, LIFENOVA);
        server.use(alice);
        int lives = data(alice).getLives();
        // The lifenova adds a random amount, so only the range 7 + 1 to 7 + 3 is checked.
        assertTrue(lives >= 8 && lives <= 10, "1 to 3 lives added to 7: " + lives);
        assertNull(alice.getInventory().getItem(0));

        plugin.getLifeManager().setLives(alice.getUniqueId(), 10);
        server.craft(alice, LIFESTAR);
        server.use(alice);
        assertEquals(10, data(alice).getLives());
        assertEquals(1, alice.getInventory().getItem(0).getAmount());
        // At 10 of 10 the lifestar is kept, still one in the stack, and the player is told why.
        assertTrue(got(alice, "You already have the most lives you can hold (10)."));
    }

    @Test
    void aCustomItemKeyWorksLikeALifestarAndTheFirstMatchingKeyWins() throws Exception {
        // lifeorb is a new key with its own nine-diamond recipe worth 2 lives. starcopy is enabled
        // with the lifestar's display name and 4 lives, but it has no craftable setting.
        enable("items.lifeorb.enabled", true, "items.lifeorb.name", "&6Life Orb", "items.lifeorb.craftable", true,
            "items.lifeorb.lives", 2, "items.lifeorb.recipe.shape", List.of("DDD", "DDD", "DDD"),
            "items.lifeorb.recipe.ingredients.D", "DIAMOND",
            "items.starcopy.enabled", true, "items.starcopy.name", "&e&lLifestar", "items.starcopy.lives", 4);
        StubPlayer alice = server.join("Alice");

        server.craft(alice, DIAMOND, DIAMOND, DIAMOND, DIAMOND, DIAMOND, DIAMOND, DIAMOND, DIAMOND, DIAMOND);
        server.use(alice);
        // The default 5 plus the orb's 2 gives 7.
        assertEquals(7, data(alice).getLives());
        assertTrue(got(alice, "You gained 2 life!"));

        server.craft(alice, LIFESTAR);
        server.use(alice);
        // The result is 7 + 1, not 7 + 4. The crafted lifestar is taken for lifestar, the key
        // checked first, even though starcopy carries the same name.
        assertEquals(8, data(alice).getLives());
    }

    @Test
    void revivalBookOpensTheMenuAndAHeadRevivesThePlayer() throws Exception {
        enable("default-lives", 1);
        StubPlayer alice = server.join("Alice");
        StubPlayer bob = server.join("Bob");
        server.craft(alice, REVIVAL_BOOK);

        server.use(alice);
        assertEquals("Revival Menu", strip(((StubInventory) alice.getOpenInventory()).getTitle()));
        // With nobody eliminated the menu shows a placeholder in slot 22, and slot 49 closes it.
        assertEquals("No eliminated players", slotName(alice, 22));
        server.click(alice, 49);
        assertNull(alice.getOpenInventory());

        server.kill(bob, null);
        server.use(alice);
        assertEquals("Bob", slotName(alice, 0));
        // Clicking Bob's head in slot 0 revives him with 1 life, lifts his ban, tells both players
        // and closes the menu.
        server.click(alice, 0);
        assertFalse(data(bob).isEliminated());
        assertEquals(1, data(bob).getLives());
        assertTrue(server.getBans().isEmpty());
        assertTrue(got(alice, "You revived Bob."));
        assertTrue(got(alice, "Bob was revived by Alice!"));
        assertNull(alice.getOpenInventory());
    }

    @Test
    void onlyEnabledCraftableItemsHaveRecipesAndTheRecipeMenuListsThem() throws Exception {
        enable("items.lifenova.enabled", false);
        StubPlayer alice = server.join("Alice");

        assertTrue(plugin.getItemManager().isLifeItem(server.craft(alice, LIFESTAR), "lifestar"));
        assertTrue(plugin.getItemManager().isRevivalBook(server.craft(alice, REVIVAL_BOOK)));
        // With lifenova disabled its grid crafts nothing, and neither does this netherite grid.
        assertNull(server.craft(alice, LIFENOVA));
        assertNull(server.craft(alice, NETHERITE_INGOT, NETHERITE_INGOT, NETHERITE_INGOT, NETHERITE_INGOT,
            TOTEM_OF_UNDYING, NETHERITE_INGOT, NETHERITE_INGOT, NETHERITE_INGOT, NETHERITE_INGOT));

        server.command(alice, "recipes");
        assertEquals("Crafting Recipes", strip(((StubInventory) alice.getOpenInventory()).getTitle()));
        // The recipe menu lists the enabled craftable items from slot 10 onward, leaving slot 12
        // empty.
        assertEquals("Lifestar", slotName(alice, 10));
        assertEquals("Revival Book", slotName(alice, 11));
        assertNull(alice.getOpenInventory().getItem(12));
    }
}
