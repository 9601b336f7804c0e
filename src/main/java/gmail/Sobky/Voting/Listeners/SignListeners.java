/*
 * Manages signs that start a state vote when right-clicked. A sign whose first line is *VOTING*
 * and whose second line names a known non-custom state is registered by location, and its text is
 * rewritten. Breaking a registered sign needs permission and unregisters it. Right-clicking one
 * runs the menu's start checks and starts a core for the state stored with the sign.
 */
package gmail.Sobky.Voting.Listeners;

import gmail.Sobky.Voting.Core.Core;
import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.Enums.SignState;
import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListeners implements Listener{

	@EventHandler
	public void createSign(SignChangeEvent event){
		
		Player player = event.getPlayer();
		
		// This is an exact, case-sensitive match on the raw first line.
		if(event.getLine(0).equals("*VOTING*")){
			
			Language language = Voting.getInstance().getLanguage();
			
			if(!player.hasPermission("Voting.Sign.Create")){
				player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.noSignPermissions")));
				// The block is broken so the rejected sign drops instead of staying as an
				// unregistered voting sign.
				event.getBlock().breakNaturally();
				return;
			}
			
			// The state is parsed from the second line's text, unlike the menu, which maps a slot.
			CoreState state = Utilities.getCoreState(event.getLine(1));
			
			// CUSTOM is rejected here just as it has no menu button.
			if(state == null || state == CoreState.CUSTOM){ // unknown or custom state
				event.getBlock().breakNaturally();
				return;
			}
			
			// The location is registered before the text is rewritten, so later clicks and breaks
			// can find the sign.
			Voting.getInstance().getSigns().newSign(event.getBlock().getLocation());
			
			event.setLine(0, Utilities.colorMessage(language.getMessage("signs.voting.1")));
			event.setLine(1, Utilities.colorMessage(language.getMessage("signs.voting.2").replace("{state}", state.name())));
			event.setLine(2, Utilities.colorMessage(language.getMessage("signs.voting.3."+SignState.Waiting)));
			event.setLine(3, Utilities.colorMessage(language.getMessage("signs.voting.4."+SignState.Waiting)));
			
			player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("success.sign.create")));
		}
	}
	
	@EventHandler
	public void breakSign(BlockBreakEvent event){
		
		Player player = event.getPlayer();
		if(player == null) return;
		
		Language language = Voting.getInstance().getLanguage();
		
		Location location = event.getBlock().getLocation();
		
		// Only registered locations with a stored entry are handled; other broken blocks pass
		// untouched.
		if(Voting.getInstance().getSigns().isSign(location) == false) return;
		if(Voting.getInstance().getSigns().getLocation(location) == null) return;
		
		
		if(!player.hasPermission("Voting.Sign.Break")){
			player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.noSignPermissions")));
			// Cancelling keeps the sign block in place, and its registration stays as well.
			event.setCancelled(true);
			return;
		}
		
		Voting.getInstance().getSigns().deleteSign(location);
		
		player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("success.sign.remove")));
	}
	
	@EventHandler
	public void signClick(PlayerInteractEvent event){
		
		Player player = event.getPlayer();
		if(player == null) return;
		
		// Only right-clicks on a block get through, so getClickedBlock has a block to read.
		if(event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		
		Location location = event.getClickedBlock().getLocation();
		
		if(Voting.getInstance().getSigns().isSign(location) == false) return;
		if(Voting.getInstance().getSigns().getLocation(location) == null) return;
		
		// The state comes from the registered sign rather than its visible text.
		CoreState CS = Voting.getInstance().getSigns().getCoreState(location);
		if(CS == null) return;
		
		Language language = Voting.getInstance().getLanguage();
		
		// Both the general sign-use permission and the per-state permission are required, for
		// example Voting.State.STORM.
		if(!player.hasPermission("Voting.Sign.Interact") || !player.hasPermission("Voting.State."+CS.name())){
			player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.noSignPermissions")));
			return;
		}
		
		// Here player count is checked before pause, the reverse of the menu's order.
		if(Voting.getInstance().getConfig().getInt("playersToStart") > Bukkit.getOnlinePlayers().size()){
			player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.notEnoughPlayers")));
			return;
		}
		
		if(Voting.getInstance().getPause() != null){
			player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.pause")));
			return;
		}
		
		Core core = Voting.getInstance().getCore();
		// Unlike the menu, a click while a core is running is refused without a message.
		if(core != null) return;
		
		// As in the menu, the economy check comes after every other refusal.
		if(!Utilities.economyUtilities(player, "start")){
			player.sendMessage(Utilities.colorMessage(language.getMessage("prefix")+" "+language.getMessage("errors.money.start")));
			return;
		}
		
		Voting.getInstance().newCore(player, CS);
	}
}
