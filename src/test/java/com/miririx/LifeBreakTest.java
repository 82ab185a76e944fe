/*
 * Checks Life Break from the command through to the hit. A level above the maximum of 5 is refused
 * without touching the sword. Level II adds lore and costs the victim lives on each hit down to 0,
 * and level 0 removes it again. A hit another plug-in has cancelled costs nothing, and with the
 * enchantment disabled the command changes no item.
 */
package com.miririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miririx.stub.StubPlayer;

import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class LifeBreakTest extends ServerFixture {

    @Test
    void lifeBreakAppliedByCommandCostsTheVictimLivesOnAHit() throws Exception {
        enable();
        StubPlayer alice = server.join("Alice");
        StubPlayer bob = server.join("Bob");
        server.give(alice, Material.DIAMOND_SWORD, 1);
        ItemStack sword = alice.getInventory().getItem(0);

        server.command(alice, "lifebreak 6");
        assertTrue(got(alice, "Usage: /lifebreak <0-5>"));
        assertFalse(sword.hasItemMeta());

        server.command(alice, "lifebreak 2");
        assertTrue(sword.getItemMeta().getLore().contains("§7Life Break II"));
        server.hit(alice, bob);
        // At level II a hit takes 3 lives in this config. Bob goes from 5 to 2, and the next hit
        // leaves 0 instead of -1.
        assertEquals(2, data(bob).getLives());
        assertTrue(got(bob, "Life Break took 3 lives! You have 2/10 lives left."));
        EntityDamageByEntityEvent prevented = new EntityDamageByEntityEvent(alice, bob);
        prevented.setCancelled(true);
        server.callEvent(prevented);
        assertEquals(2, data(bob).getLives(), "a hit another plug-in cancelled");
        server.hit(alice, bob);
        assertEquals(0, data(bob).getLives());
        assertTrue(got(alice, "Bob has no lives left."));

        server.command(alice, "lifebreak 0");
        assertFalse(sword.getItemMeta().hasLore());
        plugin.getLifeManager().setLives(bob.getUniqueId(), 5);
        server.hit(alice, bob);
        assertEquals(5, data(bob).getLives());

        // Slot 1 is empty, so the main hand holds air and the command is refused.
        server.hold(alice, 1);
        server.command(alice, "lifebreak 1");
        assertTrue(got(alice, "Hold the item to enchant in your main hand."));
    }

    @Test
    void lifeBreakDisabledChangesNothing() throws Exception {
        enable("life-break-enchant.enabled", false);
        StubPlayer alice = server.join("Alice");
        server.give(alice, Material.DIAMOND_SWORD, 1);

        server.command(alice, "lifebreak 1");
        assertTrue(got(alice, "Life Break is disabled."));
        assertFalse(alice.getInventory().getItem(0).hasItemMeta());
    }
}
