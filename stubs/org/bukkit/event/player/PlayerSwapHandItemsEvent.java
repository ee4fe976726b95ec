// Stand-in for the Bukkit API: the main hand item is the one that the swap puts there.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public record PlayerSwapHandItemsEvent(Player getPlayer, ItemStack getMainHandItem) {
}
