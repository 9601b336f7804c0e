/*
 * Builds one player's voting menu from config and language paths, then opens it. The menu has a
 * filler row second from the bottom, an info item, a status head, agree and disagree buttons, and
 * one button for each non-custom state. Only the head depends on live state: it shows the running
 * core if there is one, otherwise an active pause, otherwise a waiting state. updateInventory
 * therefore redraws just that item.
 */
package gmail.Sobky.Voting.GUI;

import gmail.Sobky.Voting.Core.Core;
import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.Enums.Lore;
import gmail.Sobky.Voting.ItemUtilities.ItemData;
import gmail.Sobky.Voting.ItemUtilities.ItemUtilities;
import gmail.Sobky.Voting.Voting;

import java.util.EnumSet;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class VotingGUI extends InventoryData{
	
	public VotingGUI(Player player){
		// The row count comes from GUI.lines, and the title from GUI.VotingGUI.nameOfInventory,
		// which InventoryListeners compares against to recognise this menu.
		super(player, Voting.getInstance().getConfig().getInt("GUI.lines"), "GUI.VotingGUI");
		
		// setup inventory items
		setUpItems();
	}
	
	private void setUpItems(){
		
		// set NULL SPACE item
		ItemStack NULL_SLOT = ItemUtilities.createItem(" ", null, ItemUtilities.getMaterial(Voting.getInstance().getConfig().getString("GUI.CommonItems.NULL_SLOT.material")), (short) Voting.getInstance().getConfig().getInt("GUI.CommonItems.NULL_SLOT.materialData"), 1);
		// With lines=6 this fills slots 36 to 44, the row second from the bottom; items placed
		// later by configured slot can overwrite these.
		for(int i=((this.getLines()-2)*9); i<((this.getLines()-1)*9); i++){ // adds the X-2 line NULL SPACE
			this.getInventory().setItem(i, NULL_SLOT);
		}
		
		// set INFO button
		ItemUtilities.setItem_Common("GUI.CommonItems", "INFO", "", 1, null, true, this.getInventory());
		
		// set Head
		this.setUpHead();
		
		// set buttons
		this.setUpButtons();
		
		// set states
		this.setUpStates();
		
		// make sure this is active now
		this.openInventory();
	}
	
	private void setUpHead(){
		// A non-null core means a vote is in progress, so the head shows its countdown.
		if(Voting.getInstance().getCore() != null){ // Core is active
			Core core = Voting.getInstance().getCore();
			
			// CUSTOM has no world alias, so it uses the OnlyTime lore with just the countdown;
			// standard states pass state name, world name and countdown in the order ItemData
			// expects.
			if(core.getCoreState() == CoreState.CUSTOM){ // Custom
				ItemUtilities.setItem("GUI.Core", "Custom.Running", "", 1, null, true, this.getInventory(), new ItemData(Lore.OnlyTime, core.getCountDown()+""));
			} else { // STANDARD
				ItemUtilities.setItem("GUI.Core", "Running", "", 1, null, true, this.getInventory(), new ItemData(Lore.Common, core.getCoreState().name(), core.getWorld().getName(), core.getCountDown()+""));
			}
			
		} else { // Core is null
			
			// With no core but an active pause, the menu shows the Ending head with the pause
			// countdown.
			if(Voting.getInstance().getPause() != null){ // Pause is active, the state is Ending!
				ItemUtilities.setItem("GUI.Core", "Ending", "", 1, null, true,  this.getInventory(), new ItemData(Lore.OnlyTime, Voting.getInstance().getPause().getCountDown()+""));
			} else { // Waiting
				ItemUtilities.setItem_Common("GUI.Core", "Waiting", "", 1, null, true, this.getInventory());
			}
		}
	}
	
	private void setUpButtons(){
		ItemUtilities.setItem_Common("GUI.Buttons", "AGREE", "", 1, null, true, this.getInventory());
		ItemUtilities.setItem_Common("GUI.Buttons", "DISAGREE", "", 1, null, true, this.getInventory());
	}
	
	private void setUpStates(){
		// Every state except CUSTOM gets a button read from GUI.States.<NAME>, so config needs
		// entries for DAY, NIGHT, SUN, RAIN and STORM.
		Set<CoreState> CSs = EnumSet.allOf(CoreState.class);
		CSs.remove(CoreState.CUSTOM);
		for(CoreState CS:CSs){
			ItemUtilities.setItem_Common("GUI.States", CS.name(), "", 1, null, true, this.getInventory());
		}
	}
	
	/**
	 * Rebuilds only the head, so its countdown can be refreshed without touching the other items.
	 */
	public void updateInventory(){
		this.setUpHead();
	}
}
