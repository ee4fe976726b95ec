/*
 * Tracks online players holding a structure void in either hand and shows each of them particles
 * at nearby structure void blocks. The event handlers only add a player's UUID to playerMap with a
 * null list. Two repeating tasks started from the constructor do the rest. One rescans the area
 * around each tracked player once a second and stores the block centres it finds. The other draws
 * a particle at each stored location every two ticks. Both tasks drop players who are offline or
 * no longer holding a structure void.
 */
package me.dave.structurevoidviewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class UserEvents implements Listener {
    final StructureVoidViewer plugin;
    /**
     * Keys are the players to draw for. A null value means no scan has run yet. Putting an already
     * tracked player back resets the list to null, which pauses their particles until the next
     * rescan, up to 20 ticks later.
     */
    private final HashMap<UUID, List<Location>> playerMap = new HashMap<>();

    public UserEvents(StructureVoidViewer instance) {
        plugin = instance;
        // Starts both repeating tasks once per listener; plugin must already be assigned because
        // the scheduler needs it.
        displayParticles();
    }

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Players not holding one at join are picked up later by the hold, click or swap handlers.
        if (!isHoldingStructureVoid(player)) return;
        UUID playerUUID = player.getUniqueId();
        playerMap.put(playerUUID, null);
    }

    @EventHandler
    public void onPlayerLeave(final PlayerQuitEvent event) {
        UUID playerUUID = event.getPlayer().getUniqueId();
        playerMap.remove(playerUUID);
    }

    /*
    * Run 1 tick after the player holds an item so the item type can be updated.
    * */
    @EventHandler
    public void onItemHoldEvent(PlayerItemHeldEvent event) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            Player player = event.getPlayer();
            if (!isHoldingStructureVoid(player)) return;
            UUID playerUUID = player.getUniqueId();
            playerMap.put(playerUUID, null);
        }, 1);
    }

    /*
     * Run 1 tick after the player moves an item so the item type can be updated.
     * */
    @EventHandler
    public void onItemMoveEvent(InventoryClickEvent event) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            UUID playerUUID = event.getWhoClicked().getUniqueId();
            Player player = Bukkit.getPlayer(playerUUID);
            // The clicker is looked up again as a Player because they may have left during the
            // one-tick delay.
            if (player == null || !isHoldingStructureVoid(player)) return;
            playerMap.put(playerUUID, null);
        }, 1);
    }

    @EventHandler
    public void onPlayerSwapHandsEvent(final PlayerSwapHandItemsEvent event) {
        // Checks the item the swap puts into the main hand, so no delay is needed; null means that
        // hand ends up empty.
        ItemStack currItem = event.getMainHandItem();
        if (currItem == null || currItem.getType() != Material.STRUCTURE_VOID) return;
        UUID playerUUID = event.getPlayer().getUniqueId();
        playerMap.put(playerUUID, null);
    }

    private void displayParticles() {
        /**
         * Refresh each player's nearby structure voids and remove them if they stop holding the structure void.
         */
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            // An explicit iterator lets entries be removed during the loop, and put on an existing
            // key does not change the key set.
            Iterator<UUID> iterator = playerMap.keySet().iterator();
            while (iterator.hasNext()) {
                UUID playerUUID = iterator.next();
                Player player = Bukkit.getPlayer(playerUUID);
                if (player == null || !isHoldingStructureVoid(player)) {
                    iterator.remove();
                    continue;
                }
                // With radius 5 this checks 11 × 11 × 11 = 1331 blocks per player each run.
                List<Location> nearbyStructureVoids = getNearbyStructureVoids(player.getLocation(), 5);
                playerMap.put(playerUUID, nearbyStructureVoids);
            }
        }, 0, 20);

        /**
         * Display the particles to the players.
         */
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            Iterator<UUID> iterator = playerMap.keySet().iterator();
            while (iterator.hasNext()) {
                UUID playerUUID = iterator.next();
                Player player = Bukkit.getPlayer(playerUUID);
                if (player == null || !isHoldingStructureVoid(player)) {
                    iterator.remove();
                    continue;
                }
                List<Location> locations = playerMap.get(playerUUID);
                // Skipped until the first rescan fills the list.
                if (locations == null) continue;
                locations.forEach(location -> {
                    // A block broken since the last scan is skipped. A newly placed one only shows
                    // after the next rescan.
                    if (location.getBlock().getType() != Material.STRUCTURE_VOID) return;
                    player.spawnParticle(Particle.CRIT_MAGIC, location, 1, 0, 0, 0, 0);
                });
            }
        }, 0, 2);
    }

    /**
     * Scans a cube of side 2 × radius + 1 centred on the block that contains location; a radius of
     * 0 checks just that block.
     */
    final List<Location> getNearbyStructureVoids(Location location, int radius) {
        List<Location> locations = new ArrayList<>();
        for (int x = location.getBlockX() - radius; x <= location.getBlockX() + radius; x++) {
            for (int y = location.getBlockY() - radius; y <= location.getBlockY() + radius; y++) {
                for (int z = location.getBlockZ() - radius; z <= location.getBlockZ() + radius; z++) {
                    Block currBlock = location.getWorld().getBlockAt(x, y, z);
                    if (currBlock.getType() == Material.STRUCTURE_VOID) {
                        // Shifts to the block centre, so block (10, 64, -3) gives (10.5, 64.5,
                        // -2.5). The clone keeps add, which changes its Location in place, off the
                        // block's own location.
                        locations.add(currBlock.getLocation().clone().add(.5, .5, .5));
                    }
                }
            }
        }
        return locations;
    }

    private boolean isHoldingStructureVoid(Player player) {
        PlayerInventory inventory = player.getInventory();
        // Either hand counts, so the main hand is checked first and the off hand decides
        // otherwise.
        if (inventory.getItemInMainHand().getType() == Material.STRUCTURE_VOID) return true;
        return inventory.getItemInOffHand().getType() == Material.STRUCTURE_VOID;
    }
}
