/*
 * Runs the plug-in through a full enable, disable and re-enable on one plugins folder, and checks
 * the lives cap and how messages are built. Lives added while running reach players.yml under
 * players.<uuid> only because disable saves them. The second enable, on a new test server, reads
 * them back.
 */
package com.miririx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.miririx.managers.ConfigManager;
import com.miririx.stub.StubPlayer;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class PluginTest extends ServerFixture {

    @Test
    void enableWritesTheFilesAndRecipesAndDisableSavesLivesForTheNextStart() throws Exception {
        enable();
        File folder = plugins.resolve("MiriRix").toFile();
        for (String name : new String[] {"config.yml", "messages.yml", "players.yml"}) {
            assertTrue(new File(folder, name).isFile(), name);
        }
        // The default config gives three recipes, and disable removes them all from the server.
        assertEquals(3, server.getRecipes().size(), "lifestar, lifenova and revival book");

        StubPlayer alice = server.join("Alice");
        plugin.getLifeManager().addLives(alice.getUniqueId(), 2);
        server.disable();
        assertTrue(server.getRecipes().isEmpty());
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(new File(folder, "players.yml"));
        assertEquals(7, saved.getInt("players." + alice.getUniqueId() + ".lives"));
        assertEquals("Alice", saved.getString("players." + alice.getUniqueId() + ".username"));

        enable();
        assertEquals(7, data(server.player("Alice")).getLives());
    }

    @Test
    void setLivesCapsAtMaxLivesUnlessExceedingIsAllowed() throws Exception {
        enable();
        StubPlayer alice = server.join("Alice");
        plugin.getLifeManager().setLives(alice.getUniqueId(), 15);
        assertEquals(10, data(alice).getLives());

        // The flag is changed only in memory and is read on each setLives call, so the same 15 is
        // now kept above 10.
        plugin.getConfig().set("commands.withdraw-life.allow-exceed-max-lives", true);
        plugin.getLifeManager().setLives(alice.getUniqueId(), 15);
        assertEquals(15, data(alice).getLives());
    }

    @Test
    void messagesTakeThePrefixAndColoursAndNameAMissingKey() throws Exception {
        enable();
        ConfigManager messages = plugin.getConfigManager();
        assertEquals("§8[§cMiriRix§8] §aYou have been revived!", messages.getMessage("revived"));
        assertEquals("§aYou have been revived!", messages.getMessageNoPrefix("revived"));
        assertEquals("§8[§cMiriRix§8] ", messages.getMessage("prefix"));
        // A missing key still gets the prefix, followed by a text naming the key.
        assertEquals("§8[§cMiriRix§8] §cMessage not found: nothing", messages.getMessage("nothing"));
    }
}
