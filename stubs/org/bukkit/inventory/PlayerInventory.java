// Stand-in for the Bukkit API: an empty hand holds air.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR), offHand = mainHand;

    public ItemStack getItemInMainHand() { return mainHand; }

    public ItemStack getItemInOffHand() { return offHand; }

    public void setItemInMainHand(ItemStack item) { mainHand = item; }

    public void setItemInOffHand(ItemStack item) { offHand = item; }
}
