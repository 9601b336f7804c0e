/*
 * Wraps one Bukkit inventory that belongs to a single player and is built as soon as the object is
 * constructed. The constructor takes a row count and a language key prefix. Callers then open the
 * inventory for its owner or read it back. The title is the language entry
 * '<type>.nameOfInventory' with & colour codes translated.
 */
package gmail.Sobky.Voting.GUI;

import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Operations;
import gmail.Sobky.Voting.Voting;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventorySetUp {

    Inventory INVENTORY;
    Player ownerOfInventory;
    Language language;

    public InventorySetUp(Player player, Integer lines, String type){
        this.ownerOfInventory = player;
        this.language = Voting.getInstance().getLanguage();
        createInventory(lines, type);
    }

    private void createInventory(Integer lines, String type){
        // The size is rows times nine, so it is always a whole number of rows; for example,
        // lines=3 gives 27 slots.
        this.INVENTORY = Bukkit.createInventory(this.ownerOfInventory, 9*lines, Operations.coloredMessages(language.getMessage(type + ".nameOfInventory")));
    }

    public void openInventory(){
        this.ownerOfInventory.openInventory(this.INVENTORY);
    }

    public Inventory getInventory() {
        return INVENTORY;
    }

    public Player getOwner(){
        return this.ownerOfInventory;
    }

}
