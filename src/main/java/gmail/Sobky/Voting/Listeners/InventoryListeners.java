/*
 * Handles clicks and closes for the voting menu. A click counts only when the view title matches
 * the configured menu name. It is then cancelled so items can't be taken. Only top-inventory
 * clicks from a player with a registered VotingGUI go further. Agree and disagree slots cast a
 * vote. Other eligible slots map to a state and start a new core after several checks: pause,
 * player count, world, running core, permission and payment. Closing the menu unregisters the
 * player's GUI.
 */
package gmail.Sobky.Voting.Listeners;

import gmail.Sobky.Voting.Core.Core;
import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.GUI.VotingGUI;
import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryListeners implements Listener{
	
	@EventHandler
	public void clickInInventory(InventoryClickEvent event){
		
		Player player = (Player) event.getWhoClicked();
		
		// Clicks on empty slots are ignored before any lookup.
		if(event.getCurrentItem() == null) return;
		if(event.getCurrentItem().getType() == Material.AIR) return;
		
		Language language = Voting.getInstance().getLanguage();
		
		// Matching is by coloured title alone, so any inventory with the same title is treated as
		// the menu.
		if(!event.getView().getTitle().equals(Utilities.colorMessage(language.getMessage("GUI.VotingGUI.nameOfInventory")))) return;
		
		// Cancelling happens before the top-inventory check, so clicks in the player's own
		// inventory are also blocked while the menu is open.
		event.setCancelled(true);
		
		if(!event.getClickedInventory().equals(event.getView().getTopInventory())) return;
		
		VotingGUI GUI = Voting.getInstance().getVotingGUI(player);
		
		if(GUI == null) return;
		

		if(event.getSlot() == Voting.getInstance().getConfig().getInt("GUI.Buttons.AGREE.slot") || event.getSlot() == Voting.getInstance().getConfig().getInt("GUI.Buttons.DISAGREE.slot") || event.getSlot() == Voting.getInstance().getConfig().getInt("GUI.States.DAY.slot") || event.getSlot() == Voting.getInstance().getConfig().getInt("GUI.States.NIGHT.slot") || event.getSlot() == Voting.getInstance().getConfig().getInt("GUI.States.SUN.slot") || event.getSlot() == Voting.getInstance().getConfig().getInt("GUI.States.RAIN.slot") || event.getSlot() == Voting.getInstance().getConfig().getInt("GUI.States.STORM.slot")){
			
		}
		
		// ignore the top rows, the space item row and slot 49
		if(event.getSlot() > 17 && (event.getSlot() < 36 || event.getSlot() > 44) && event.getSlot() != 49){
			
			// Only slots 18 to 35 and from 45 upward, except 49, reach this point. An active pause
			// blocks both voting and starting, so it is checked before the buttons.
			if(Voting.getInstance().getPause() != null){ // pause is activated
				player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.pause")));
				return;
			}
			
			// Agree needs Voting.Vote.Yes and passes true to performParticipating; disagree
			// mirrors this with Voting.Vote.No and false.
			if(event.getSlot() == Voting.getInstance().getConfig().getInt("GUI.Buttons.AGREE.slot")){
				
				if(!player.hasPermission("Voting.Vote.Yes")){
					player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.noVotePermissions")));
					return;
				}
				
				Utilities.performParticipating(player, true);
				return;
			}
			if(event.getSlot() == Voting.getInstance().getConfig().getInt("GUI.Buttons.DISAGREE.slot")){
				
				if(!player.hasPermission("Voting.Vote.No")){
					player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.noVotePermissions")));
					return;
				}
				
				Utilities.performParticipating(player, false);
				return;
			}
			
			// For example, playersToStart=5 with 4 players online refuses the start.
			if(Voting.getInstance().getConfig().getInt("playersToStart") > Bukkit.getOnlinePlayers().size()){
				player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.notEnoughPlayers")));
				return;
			}
			
			// The world is the clicking player's current world, matched by name against
			// disabledWorlds.
			if(Voting.getInstance().getConfig().getStringList("disabledWorlds").contains(player.getWorld().getName())){
				player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.disabledWorld")));
				return;
			}
			
			// Only one core can exist at a time, so a start while one runs is refused with a
			// message.
			Core core = Voting.getInstance().getCore();
			if(core != null){
				player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.cycle")));
				return;
			}
			
			// Utilities.getCoreState maps the clicked slot to a state; a slot with no state is
			// ignored without a message.
			CoreState CS = Utilities.getCoreState(event.getSlot());
			if(CS == null) return;
			
			// Each state has its own permission, for example Voting.State.RAIN.
			if(!player.hasPermission("Voting.State."+CS.name())){
				player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.noStatePermissions")));
				return;
			}

			// The economy check runs after every other refusal, so a refused click never reaches
			// it.
			if(!Utilities.economyUtilities(player, "start")){
				player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.money.start")));
				return;
			}
			
			Voting.getInstance().newCore(player, CS);
		}
	}
	
	@EventHandler
	public void closeVotingGUI(InventoryCloseEvent event){
		Player player = (Player) event.getPlayer();
		
		if(player == null) return;
		
		VotingGUI GUI = Voting.getInstance().getVotingGUI(player);
		
		if(GUI == null) return;
		
		// After removal, clicks in a still-titled view find no GUI and stop right after
		// cancelling.
		Voting.getInstance().delGUI(GUI);
	}
}
