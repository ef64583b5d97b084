// The example: it does the host's part and no more. The Bukkit stand-in server (stubs/) loads the
// built plugin jar from its plugin.yml, an op types two commands, and the screen that opened is
// printed; what the op receives is printed as it arrives.
import java.io.File;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Example {

    /**
     * Arguments: the plugin jar, then the server's folder.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File(args[1]));
        server.createWorld("world");
        server.load(new File(args[0]));
        Player admin = server.join("Admin", true);
        admin.performCommand("squidgame");
        admin.performCommand("squidgame RedLight setting");
        server.tick(1);

        Inventory screen = admin.getOpenInventory().getTopInventory();
        System.out.println("Screen " + admin.getOpenInventory().getTitle() + ", " + screen.getSize() + " slots:");
        for (int slot = 0; slot < screen.getSize(); slot++) {
            ItemStack item = screen.getItem(slot);
            if (item.getType() != Material.BLACK_STAINED_GLASS_PANE)
                System.out.println("  " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
        }
        server.stop();
    }
}
