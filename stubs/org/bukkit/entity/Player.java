// Stand-in for the Bukkit API: particles are what the player's client was sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.inventory.PlayerInventory;

public record Player(UUID getUniqueId, PlayerInventory getInventory, Location getLocation, List<String> particles) {
    public Player(Location location) {
        this(UUID.randomUUID(), new PlayerInventory(), location, new ArrayList<>());
    }

    /**
     * Offsets and speed are ignored here, whereas Bukkit sends them with the particle to this
     * player's client.
     */
    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz, double speed) {
        for (int i = 0; i < count; i++) particles.add(particle + " " + at);
    }
}
