/*
 * Holds one player's lives and related settings, keyed by a final UUID; Lombok @Data generates
 * getters, setters for the non-final fields, equals, hashCode and toString.
 */
package com.miririx.models;

import java.util.UUID;

import lombok.Data;

@Data
public class PlayerData {
    private final UUID uuid;
    private String username;
    private int lives;
    private int maxLives;
    private int revivalLives;
    private boolean allowedToBeRevived;
    private String deathRequirement;
    private int deathPenalty;
    private String deathBanPenalty;
    private String eliminationSound;
    private String killReward;
    private boolean eliminated;
    private int deaths;

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
    }
}
