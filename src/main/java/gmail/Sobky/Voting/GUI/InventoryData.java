/*
 * Wraps a player-owned chest inventory whose size is set in rows and whose title comes from the
 * language file. The constructor builds the inventory right away, so a subclass can fill slots
 * straight after super(). Showing it to the player is a separate call to openInventory.
 */
package gmail.Sobky.Voting.GUI;

import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryData {
	
	private Inventory inventory;
	
	private Player player;
	
	public Language language;
	
	private int lines;
	
	public InventoryData(Player player, int lines, String path){
		this.player = player;
		this.language = Voting.getInstance().getLanguage();
		this.lines = lines;
		
		// create inventory
		createInventory(lines, path);
	}
	
	private void createInventory(int lines, String path){
		// Each row is 9 slots, so lines=6 gives 54 slots; the title is read from
		// path+".nameOfInventory" and colour-translated.
		inventory = Bukkit.createInventory(player, 9*lines, Utilities.colorMessage(language.getMessage(path+".nameOfInventory")));
	}
	
	public Player getPlayer(){
		return player;
	}
	
	public Inventory getInventory(){
		return inventory;
	}
	
	public void openInventory(){
		player.openInventory(inventory);
	}
	
	public int getLines(){
		return lines;
	}
}
