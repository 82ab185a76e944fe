/*
 * Checks what a death does to lives, to the killer and to a player who runs out, through the test
 * server's kill and respawn. Most settings come from config.yml, written before enabling. The kill
 * reward is changed in the running config between kills, so it is read on each kill.
 */
package com.miririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miririx.stub.StubPlayer;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

class DeathTest extends ServerFixture {

    @Test
    void aDeathCostsThePenaltyNeverBelowZeroAndNamesTheKiller() throws Exception {
        enable("death-penalty", 3);
        StubPlayer alice = server.join("Alice");
        StubPlayer bob = server.join("Bob");

        assertEquals("[MiriRix] Bob was killed by Alice and has 2/10 lives left.", strip(server.kill(bob, alice)));
        assertEquals(2, data(bob).getLives());
        assertTrue(got(bob, "You have 2/10 lives left."));

        // With no killer the message says only that Bob died. 2 - 3 would be -1, so lives stop at
        // 0.
        assertEquals("[MiriRix] Bob died and has 0/10 lives left.", strip(server.kill(bob, null)));
        assertEquals(0, data(bob).getLives());
    }

    @Test
    void killRewardsDropTransferOrBreak() throws Exception {
        enable();
        StubPlayer alice = server.join("Alice");
        StubPlayer bob = server.join("Bob");

        server.kill(bob, alice);
        assertTrue(plugin.getItemManager().isLifeItem(server.getGround().get(0), "lifestar"));
        assertTrue(got(alice, "A lifestar dropped at your feet"));

        // This is set only in memory, not saved. STAR_BREAK gives the killer nothing, so Alice
        // stays at the default 5 and is told the life shattered.
        plugin.getConfig().set("kill-reward", "STAR_BREAK");
        server.kill(bob, alice);
        assertEquals(5, data(alice).getLives());
        assertTrue(got(alice, "The life you took shattered."));

        plugin.getConfig().set("kill-reward", "TRANSFER");
        server.kill(bob, alice);
        assertEquals(6, data(alice).getLives());
        assertTrue(got(alice, "You now have 6/10 lives."));

        // At the cap a TRANSFER kill adds nothing and falls back to the shatter message. Together
        // with the STAR_BREAK kill, that makes two such lines.
        plugin.getLifeManager().setLives(alice.getUniqueId(), 10);
        server.kill(bob, alice);
        assertEquals(10, data(alice).getLives());
        assertEquals(2, alice.received().stream().filter(line -> line.contains("shattered")).count());
    }

    @Test
    void banEliminationKicksBansAndBroadcastsUntilPardoned() throws Exception {
        enable("default-lives", 1);
        StubPlayer alice = server.join("Alice");
        StubPlayer bob = server.join("Bob");

        server.kill(bob, null);
        assertTrue(data(bob).isEliminated());
        assertFalse(bob.isOnline());
        assertTrue(got(bob, "You are out of lives and have been eliminated!"));
        assertTrue(got(alice, "Bob has run out of lives and is eliminated!"));
        assertTrue(got(alice, "[Alice sound] ENTITY_WITHER_SPAWN 1.0 1.0"));
        // join gives null for a banned name, and a pardon run from the console lets Bob back in.
        assertNull(server.join("Bob"));

        server.dispatchCommand(server, "pardon Bob");
        assertNotNull(server.join("Bob"));
    }

    @Test
    void spectatorEliminationKeepsThePlayerOnlineUntilRevived() throws Exception {
        enable("default-lives", 1, "death-ban-penalty", "SPECTATOR");
        StubPlayer bob = server.join("Bob");

        server.kill(bob, null);
        assertTrue(bob.isOnline());
        assertEquals(GameMode.SPECTATOR, bob.getGameMode());
        assertTrue(got(bob, "You are now a spectator."));
        assertTrue(server.getBans().isEmpty());

        // Revival uses the lives stored on the player rather than the default of 1.
        data(bob).setRevivalLives(3);
        plugin.getLifeManager().revivePlayer(bob.getUniqueId());
        assertEquals(GameMode.SURVIVAL, bob.getGameMode());
        assertEquals(3, data(bob).getLives(), "the player's own revival lives");
    }

    @Test
    void respawnEnforcesThePenaltyOnEliminatedPlayersOnly() throws Exception {
        enable();
        StubPlayer alice = server.join("Alice");
        StubPlayer bob = server.join("Bob");
        data(bob).setEliminated(true);

        server.respawn(alice);
        assertTrue(alice.isOnline());
        assertEquals(GameMode.SURVIVAL, alice.getGameMode());

        // The penalty kept in the player's own data decides the respawn outcome. Lower-case
        // "spectator" is accepted as well as "BAN".
        data(bob).setDeathBanPenalty("spectator");
        server.respawn(bob);
        assertEquals(GameMode.SPECTATOR, bob.getGameMode());

        data(bob).setDeathBanPenalty("BAN");
        server.respawn(bob);
        assertFalse(bob.isOnline());
    }
}
