/*
 * Runs the plugin named in plugin.yml on the stub server and checks which particles reach a
 * player's client. Each test starts with a fresh server and a player at (0.5, 64, 0.5), with one
 * structure void in range. ticks advances the server and returns the player's running particle
 * total. Taken together, the assertions fix a schedule: a scan on ticks 1, 21, 41 and so on, and a
 * display on every odd tick, so a player picked up between scans first sees particles at the next
 * scan.
 */
package me.dave.structurevoidviewer;

import static org.bukkit.Material.*;
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class UserEventsTest {
    final String near = "CRIT_MAGIC (3.5, 64.5, -1.5)";
    final Server server = new Server();
    final Player player = new Player(new Location(server.world, 0.5, 64, 0.5));

    public UserEventsTest() throws Exception {
        server.world.getBlockAt(3, 64, -2).setType(STRUCTURE_VOID);
        server.world.getBlockAt(6, 64, 0).setType(STRUCTURE_VOID); // beyond radius 5
    }

    void hold(Material main) {
        player.getInventory().setItemInMainHand(new ItemStack(main));
    }

    void join(Material main) {
        hold(main);
        server.join(player);
    }

    int ticks(int count) {
        for (int i = 0; i < count; i++) server.tick();
        return player.particles().size();
    }

    @Test
    public void startShowsEveryTwoTicks() {
        join(STRUCTURE_VOID);
        assertEquals(1, ticks(2));
        // ticks(1) runs before subList reads the shared list, so the particles from ticks 1 and 3
        // are both included.
        assertEquals(List.of(near, near), player.particles().subList(0, ticks(1)));
    }

    @Test
    public void joinTracksHoldersInEitherHand() {
        join(AIR);
        player.getInventory().setItemInOffHand(new ItemStack(STRUCTURE_VOID)); // without an event
        // The hands were empty at join, and the off-hand void was set without an event, so even
        // the scan at tick 21 misses it.
        assertEquals(0, ticks(21));
        server.quit(player);
        server.join(player);
        assertEquals(1, ticks(20));
    }

    @Test
    public void heldSlotTracksOneTickLater() {
        join(AIR);
        server.callEvent(new PlayerItemHeldEvent(player));
        hold(STRUCTURE_VOID); // the slot changes after the event
        // The hand is checked on tick 1, after that tick's scan, so the first particle waits for
        // the scan at tick 21.
        assertEquals(0, ticks(20));
        assertEquals(1, ticks(1));
    }

    @Test
    public void inventoryClickTracksOneTickLaterUnlessThePlayerLeft() {
        join(AIR);
        server.callEvent(new InventoryClickEvent(player));
        hold(STRUCTURE_VOID);
        assertEquals(1, ticks(21));
        server.callEvent(new InventoryClickEvent(player));
        server.quit(player);
        ticks(1);
    }

    @Test
    public void swapTracksOnlyWhenItBringsAStructureVoid() {
        join(AIR);
        server.callEvent(new PlayerSwapHandItemsEvent(player, null));
        server.callEvent(new PlayerSwapHandItemsEvent(player, new ItemStack(STONE)));
        hold(STRUCTURE_VOID);
        assertEquals(0, ticks(21));
        server.callEvent(new PlayerSwapHandItemsEvent(player, new ItemStack(STRUCTURE_VOID)));
        assertEquals(1, ticks(20));
    }

    @Test
    public void refreshScansEveryTwentyTicksAndDropsNonHolders() {
        join(STRUCTURE_VOID);
        ticks(1);
        server.world.getBlockAt(-5, 59, 5).setType(STRUCTURE_VOID);
        // Odd ticks 1 to 19 give ten displays of the one block found at tick 1. Tick 21 rescans
        // and also finds (-5, 59, 5), which is 5 off on each axis and so still in range, giving
        // 12.
        assertEquals(10, ticks(19));
        assertEquals(12, ticks(1));
        hold(AIR);
        ticks(20);
        hold(STRUCTURE_VOID);
        // Holding air at tick 41 drops the player, and holding a void again without an event adds
        // nothing over two more scans.
        assertEquals(12, ticks(40));
    }

    @Test
    public void displaySkipsChangedBlocksAndShowsOnlyToItsPlayer() {
        Player other = new Player(player.getLocation());
        server.join(other);
        join(STRUCTURE_VOID);
        ticks(1);
        server.world.getBlockAt(3, 64, -2).setType(STONE);
        // Tick 3 shows the list scanned at tick 1, but that block is now stone, so only tick 1's
        // particle remains.
        assertEquals(1, ticks(2));
        assertEquals(List.of(), other.particles());
    }

    @Test
    public void quitStopsTracking() {
        join(STRUCTURE_VOID);
        ticks(1);
        server.quit(player);
        join(AIR);
        hold(STRUCTURE_VOID);
        assertEquals(1, ticks(40));
    }
}
