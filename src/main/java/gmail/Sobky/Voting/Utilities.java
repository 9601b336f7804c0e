package gmail.Sobky.Voting;

import gmail.Sobky.Voting.Core.Core;
import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.Messages.Language;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Stateless helpers. Most methods read the plugin through Voting.getInstance(), so they work only
 * after Voting.onEnable has set the instance.
 */
public class Utilities {
    
    /**
     * Translates '&' color codes in message.
     * @param message Message
     * @return String
     */
    public static String colorMessage(String message){
        return ChatColor.translateAlternateColorCodes('&', message);
    }
    
    /**
     * Strips any color codes from message.
     * @param message Message
     * @return String
     */
    public static String stripColor(String message){
        return ChatColor.stripColor(message);
    }
    
    /**
     * Check if a String is an Integer
     * @param arg Integer as String
     * @return boolean
     */
    public static boolean isInt(String arg){
        try{
            // The parsed value is thrown away. Null, blank, decimal and out-of-range input such as
            // "2147483648" all give false.
            Integer.parseInt(arg);
            return true;
        }catch(NumberFormatException e){
            return false;
        }
    }
    
    /**
     * Covert a String to Int, and if it's not a int then return 0
     * @param arg Integer as String
     * @return Integer
     */
    public static Integer parseInt(String arg){
        try{
            return Integer.parseInt(arg);
        }catch(NumberFormatException e){
            // Bad or null input gives 0, so callers cannot tell a real "0" from invalid text.
            return 0;
        }
    }
    
    /**
     * Send a Clickable Message from language file, with hover text and click command.<br>
     * 
     * Reads the keys ul, message, hover and command under the given path.
     * 
     * @param player Player
     * @param path Path of the message in the language file
     */
    public static void sendClickableText(Player player, String path){
        Language language = Voting.getInstance().getLanguage();
        
        // ul is the outer component and message is added as its extra, so only the message part
        // carries the click and hover events.
        TextComponent UL = new TextComponent(colorMessage(language.getMessage(path + ".ul")));
        TextComponent MESSAGE = new TextComponent(colorMessage(language.getMessage(path + ".message")));
        MESSAGE.setClickEvent(new ClickEvent
        (ClickEvent.Action.RUN_COMMAND, language.getMessage(path + ".command")));
        MESSAGE.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder
        (colorMessage(language.getMessage(path + ".hover"))).create() ));
        
        UL.addExtra(MESSAGE);
        
        player.spigot().sendMessage(UL);
        
    }
    
    /**
     * Get CoreState from text
     * @param arg Text you want to convert.
     * @return CoreState | null 
     */
    public static CoreState getCoreState(String arg){
        try{
            // The match ignores case, e.g. "custom" gives CUSTOM. Unknown names give null instead
            // of throwing.
            return CoreState.valueOf(arg.toUpperCase());
        }catch(IllegalArgumentException e){
            return null;
        }
    }
    
    /**
     * Get CoreState from the inventory slot
     * @param slot Inventory slot number
     * @return CoreState
     */
    public static CoreState getCoreState(int slot){
        // The first state whose configured slot equals the argument wins. A key that is not a
        // CoreState name yields null.
        for(String STATE : Voting.getInstance().getConfig().getConfigurationSection("GUI.States").getKeys(false)){
            if(Voting.getInstance().getConfig().getInt("GUI.States." + STATE + ".slot") == slot)
                return Utilities.getCoreState(STATE);
        }
        
        // No configured state uses this slot.
        return null;
    }

    /**
     * perform participating between player and the core.
     * @param player Player
     * @param value Positive
     */
    public static void performParticipating(Player player, boolean value){
        Language language = Voting.getInstance().getLanguage();
        Core core = Voting.getInstance().getCore();
        
        if( core == null ) {
            player.sendMessage(colorMessage(language.getMessage("prefix") + " " 
                    + language.getMessage("errors.noCycle")));
            return;
        }
        
        // Every rejection check runs before economyUtilities, so a refused vote is never charged.
        if(core.isParticipated(player)){
            player.sendMessage(colorMessage(language.getMessage("prefix") + " " + 
                    language.getMessage("errors.voted")));
            return;
        }
        
        // CUSTOM cores skip the same-world rule.
        if(Voting.getInstance().getConfig().getBoolean("requireTheSameWorlds")
                && core.getCoreState() != CoreState.CUSTOM){
            if(!player.getWorld().equals(core.getWorld())){
                player.sendMessage(colorMessage(language.getMessage("prefix") + " " 
                        + language.getMessage("errors.requiredWorlds")));
                return;
            }
        }
        
        // On success this call also takes the price from the player, so it must stay the last
        // check before participatePlayer.
        if(!Utilities.economyUtilities(player, "vote")){
            player.sendMessage(colorMessage(language.getMessage("prefix") + " " + 
                    language.getMessage("errors.money.vote")));
            return;
        }

        core.participatePlayer(player, value);

        player.sendMessage(Utilities.colorMessage(language.getMessage("prefix") + 
                " " + language.getMessage("success.vote")));
    }
    
    /**
     * Check if player can do the action according to economy.
     * @param player Player
     * @param path Action Type
     * @return boolean
     */
    public static boolean economyUtilities(Player player, String path){
        // With economy disabled every action is free. The comparison is strict, so a balance of
        // 5.0 against a price of 5.0 is charged and leaves 0. A missing price key reads as 0.0.
        if(!Voting.getInstance().getConfig().getBoolean("economy.enable"))
            return true;
        else if(Voting.getInstance().getEconomyType().get(player) < 
                Voting.getInstance().getConfig().getDouble("economy.price." + path))
            return false;
        
        // Charge the player
        Voting.getInstance().getEconomyType().take(player, 
                Voting.getInstance().getConfig().getDouble("economy.price." + path));
        
        return true;
    }
    
}
