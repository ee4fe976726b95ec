// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

public record Location(World getWorld, double x, double y, double z) {
    public int getBlockX() { return (int) Math.floor(x); }

    public int getBlockY() { return (int) Math.floor(y); }

    public int getBlockZ() { return (int) Math.floor(z); }

    public Block getBlock() { return getWorld.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }

    /**
     * This returns a new Location, unlike Bukkit, whose add changes this one and returns it.
     */
    public Location add(double x, double y, double z) { return new Location(getWorld, this.x + x, this.y + y, this.z + z); }

    @Override
    public Location clone() { return this; }

    @Override
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
}
