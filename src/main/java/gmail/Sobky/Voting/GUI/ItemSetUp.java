/*
 * Static helpers that build and decorate inventory item stacks: createItem makes a named stack,
 * and a lore setter then replaces its lore. Every display text passes through
 * Operations.coloredMessages, so & colour codes show as colours. Each helper writes the edited
 * meta back with setItemMeta, because edits to the fetched meta do not reach the stack otherwise.
 * Each helper returns the same stack it was given, so calls can be chained.
 */
package gmail.Sobky.Voting.GUI;

import gmail.Sobky.Voting.Operations;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemSetUp {

    public static ItemStack createItem(String headName, String skullOwner, Integer itemID, Short data, Integer amount){
        ItemStack item = new ItemStack(itemID, amount, data);
        ItemMeta itemMeta = item.getItemMeta();
        // Only skull items get an owner; for any other material skullOwner is never read.
        if(itemMeta instanceof SkullMeta){
            ((SkullMeta)itemMeta).setOwner(skullOwner);
        }
        itemMeta.setDisplayName(Operations.coloredMessages(headName));
        item.setItemMeta(itemMeta);
        return item;
    }

    /**
     * Replaces any existing lore with the given lines, each colour-translated in order.
     */
    public static ItemStack setLoreToCommonItem(ItemStack item, List<String> lore){
        ItemMeta itemMeta = item.getItemMeta();
        List<String> coloredLore = new ArrayList<>();
        for(String itemLore : lore){
            coloredLore.add(Operations.coloredMessages(itemLore));
        }
        itemMeta.setLore(coloredLore);
        item.setItemMeta(itemMeta);
        return item;
    }

    public static ItemStack setLoreToInfoItem(ItemStack item, List<String> lore, Player player, String state, String world, String time){
        ItemMeta itemMeta = item.getItemMeta();
        List<String> coloredLore = new ArrayList<>();
        for(String itemLore : lore){
            // Colours are translated before the placeholders are filled, so & codes inside the
            // player name, state, world or time stay literal text.
            coloredLore.add(Operations.coloredMessages(itemLore).replace("{player}", player.getName()).replace("{state}", state)
            .replace("{world}", world).replace("{time}", time));
        }
        itemMeta.setLore(coloredLore);
        item.setItemMeta(itemMeta);
        return item;
    }

}
