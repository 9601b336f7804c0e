/*
 * Builds the placeholder map for one item's lore. The Lore kind decides how many strings
 * requiredData must hold and which keys are filled. Common resolves the state and world through
 * language aliases, while OnlyTime keeps only the countdown. ItemUtilities.setReplacements later
 * replaces each {key} in the lore lines with these values.
 */
package gmail.Sobky.Voting.ItemUtilities;

import gmail.Sobky.Voting.Enums.Lore;
import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Voting;

import java.util.HashMap;
import java.util.Set;

public class ItemData {

	private HashMap<String, String> data = new HashMap<String, String>();
	
	public ItemData(Lore lore, String...requiredData){
		this.load(lore, requiredData);
	}
	
	private void load(Lore lore, String[] requiredData){
		Language language = Voting.getInstance().getLanguage();
		
		switch(lore){
		
		case Common: {
			
			// Common needs three strings in the order state, world, countdown; with fewer,
			// indexing throws ArrayIndexOutOfBoundsException.
			String CS = requiredData[0];
			String world = requiredData[1];
			String countDown = requiredData[2];
			
			// For example, state RAIN is displayed as the text at aliases.state.RAIN.
			data.put("coreState", language.getMessage("aliases.state."+CS));
			data.put("world", language.getMessage("aliases.worlds."+world));
			data.put("countDown", countDown);
			
			break;
		}
		
		case OnlyTime: {
			
			String countDown = requiredData[0];
			
			data.put("countDown", countDown);
			
			break;
		}
		}
	}
	
	public String getData(String path){
		return data.get(path);
	}
	
	/**
	 * This key set decides which {key} placeholders setReplacements searches for.
	 */
	public Set<String> getData(){
		return this.data.keySet();
	}
}
