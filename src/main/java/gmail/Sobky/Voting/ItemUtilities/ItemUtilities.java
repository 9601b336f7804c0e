/*
 * Static helpers that turn config and language entries into menu items. setItem_Common and setItem
 * join prePath, path and postPath into a key prefix. They read material, materialData and slot
 * from config, and headName and lore from the language. They then build the stack with createItem,
 * colour the lore with setLore and place the item in its slot. setItem also runs setReplacements
 * over the lore first, filling placeholders from an ItemData.
 */
package gmail.Sobky.Voting.ItemUtilities;

import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Utilities;
import gmail.Sobky.Voting.Voting;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemUtilities {

	public static ItemStack createItem(String headName, String skullOwner, Material material, short data, int amount){
		
		ItemStack item = new ItemStack(material, amount, data);
		
		ItemMeta itemMeta = item.getItemMeta();
		// The owner is applied only when the material yields SkullMeta; other items ignore
		// skullOwner.
		if(itemMeta instanceof SkullMeta){ // this makes the possibility to add skull with custom name on GUI
			((SkullMeta)itemMeta).setOwner(skullOwner);
		}
		
		itemMeta.setDisplayName(Utilities.colorMessage(headName));
		// getItemMeta hands back a copy, so the meta must be set back for the name and owner to
		// take effect.
		item.setItemMeta(itemMeta);
		
		return item;
	}
	
	public static ItemStack setLore(ItemStack item, List<String> lore){
		
		ItemMeta itemMeta = item.getItemMeta();
		
		List<String> coloredLore = new ArrayList<String>();
		// Colour codes are translated line by line into a new list; the caller's list is left
		// unchanged.
		for(String itemLore:lore){ coloredLore.add(Utilities.colorMessage(itemLore)); } // coloring the lore
		
		itemMeta.setLore(coloredLore);
		item.setItemMeta(itemMeta);
		
		return item;
	}
	
	public static List<String> setReplacements(ItemData itemData, List<String> lore){
		
		List<String> updatedLore = new ArrayList<String>();
		for(String line:lore){
			
			// Every key is tried on every line; for example, "{countDown}s left" with countDown=30
			// becomes "30s left".
			for(String replacement:itemData.getData()){
				line = line.replace("{"+replacement+"}", itemData.getData(replacement));
			}
			updatedLore.add(line);
		}
		
		return updatedLore;
	}
	
	public static Material getMaterial(String material){
		// matchMaterial returns null for a name it does not recognise.
		return Material.matchMaterial(material);
	}
	
	public static void setItem_Common(String prePath, String path, String postPath, int amount, String skullOwner, boolean lore, Inventory inventory){
		Language language = Voting.getInstance().getLanguage();
		
		// With postPath "", the prefix ends in a dot, for example GUI.Buttons.AGREE., so adding
		// "material" gives GUI.Buttons.AGREE.material.
		String finalPath = prePath+"."+path+"."+postPath;
		
		Material material = getMaterial(Voting.getInstance().getConfig().getString(finalPath+"material"));
		
		// materialData is read as an int and cast to short for the legacy data value.
		ItemStack item = createItem(language.getMessage(finalPath+"headName"), skullOwner, material, (short) Voting.getInstance().getConfig().getInt(finalPath+"materialData"), amount);
		if(lore){ item = setLore(item, language.getList(finalPath+"lore")); }
		// The slot comes from config, so two entries that share a slot overwrite each other in
		// call order.
		inventory.setItem(Voting.getInstance().getConfig().getInt(finalPath+"slot"), item);
	}
	
	public static void setItem(String prePath, String path, String postPath, int amount, String skullOwner, boolean lore, Inventory inventory, ItemData itemData){
		Language language = Voting.getInstance().getLanguage();
		
		String finalPath = prePath+"."+path+"."+postPath;
		
		Material material = getMaterial(Voting.getInstance().getConfig().getString(finalPath+"material"));
		
		ItemStack item = createItem(language.getMessage(finalPath+"headName"), skullOwner, material, (short) Voting.getInstance().getConfig().getInt(finalPath+"materialData"), amount);
		if(lore){ item = setLore(item, setReplacements(itemData, language.getList(finalPath+"lore"))); }
		inventory.setItem(Voting.getInstance().getConfig().getInt(finalPath+"slot"), item);
	}
}
