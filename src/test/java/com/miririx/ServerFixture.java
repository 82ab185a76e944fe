package com.miririx;

import com.miririx.models.PlayerData;
import com.miririx.stub.StubPlayer;
import com.miririx.stub.StubServer;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in as a server does: the stand-in server loads it from the class path into a fresh plugins folder.
 */
abstract class ServerFixture {
    @TempDir
    Path plugins;
    StubServer server;
    MiriRix plugin;

    /** Enables the plug-in; each pair of settings is a config.yml path and the value written there first. */
    void enable(Object... settings) throws Exception {
        if (settings.length > 0) {
            File file = plugins.resolve("MiriRix/config.yml").toFile();
            if (!file.exists()) {
                Files.createDirectories(file.toPath().getParent());
                try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
                    Files.copy(in, file.toPath());
                }
            }
            YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
            for (int i = 0; i < settings.length; i += 2) {
                config.set((String) settings[i], settings[i + 1]);
            }
            config.save(file);
        }
        server = new StubServer(plugins.toFile());
        plugin = (MiriRix) server.enable(getClass().getClassLoader());
    }

    PlayerData data(StubPlayer player) {
        return plugin.getPlayerDataManager().getPlayerData(player.getUniqueId());
    }

    static boolean got(StubPlayer player, String text) {
        return player.received().stream().anyMatch(line -> line.contains(text));
    }

    static String strip(String text) {
        return text.replaceAll("§.", "");
    }
}
