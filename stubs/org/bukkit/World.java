// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.HashMap;

import org.bukkit.block.Block;

public class World {
    private final HashMap<Location, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        // Unlike Bukkit, which reads blocks from the loaded world, this stub keeps them only here,
        // starting as air.
        return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);
    }
}
