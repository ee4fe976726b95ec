// Example: prints what a player holding a structure void is shown.
import static org.bukkit.Material.STRUCTURE_VOID;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Example {
    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (int x : new int[] {3, -5, 9}) server.world.getBlockAt(x, 64, 2).setType(STRUCTURE_VOID); // 9 is too far
        Player player = new Player(new Location(server.world, 0, 64, 0));
        player.getInventory().setItemInMainHand(new ItemStack(STRUCTURE_VOID));
        server.join(player);
        server.tick();
        player.particles().forEach(System.out::println);
    }
}
