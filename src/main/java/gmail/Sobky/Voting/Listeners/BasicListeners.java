/*
 * Keeps the boss bar audience in step with who is online: players are added on join and removed on
 * quit, each only while the boss bar reports itself active.
 */
package gmail.Sobky.Voting.Listeners;

import gmail.Sobky.Voting.Voting;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class BasicListeners implements Listener{

	@EventHandler
	public void joinPlayer(PlayerJoinEvent event){
		Player player = event.getPlayer();
		
		// An inactive bar is left alone.
		if(Voting.getInstance().getBossBarLanguage().isActive()){
			Voting.getInstance().getBossBarLanguage().addPlayer(player);
		}
	}
	
	@EventHandler
	public void leavePlayer(PlayerQuitEvent event){
		Player player = event.getPlayer();
		
		if(Voting.getInstance().getBossBarLanguage().isActive()){
			Voting.getInstance().getBossBarLanguage().removePlayer(player);
		}
	}
}
