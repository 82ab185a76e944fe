/*
 * Checks the tab-list suffix colour, green (§a) at 5 lives and yellow (§e) at 2. After a gain, the
 * action bar line must be sent exactly three times within 200 ticks.
 */
package com.miririx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.miririx.stub.StubPlayer;

import org.junit.jupiter.api.Test;

class DisplayTest extends ServerFixture {

    @Test
    void tabListColoursTheLivesAndTheActionBarShowsAGainForItsDuration() throws Exception {
        enable();
        StubPlayer alice = server.join("Alice");
        server.tick(1);
        assertEquals("Alice §7[§a5§r§7]", alice.getPlayerListName());

        plugin.getLifeManager().removeLives(alice.getUniqueId(), 3);
        server.tick(20);
        assertEquals("Alice §7[§e2§r§7]", alice.getPlayerListName());

        plugin.getLifeManager().addLives(alice.getUniqueId(), 1);
        server.tick(200);
        assertEquals(3, alice.received().stream().filter(line -> line.equals("[Alice action bar] ❤ 3/10")).count());
    }
}
