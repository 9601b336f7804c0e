package gmail.Sobky.Voting;

import gmail.Sobky.Voting.ActionBar.ActionBar;
import gmail.Sobky.Voting.ActionBar.ActionBar_1_10_R1;
import gmail.Sobky.Voting.ActionBar.ActionBar_1_11_R1;
import gmail.Sobky.Voting.ActionBar.ActionBar_1_12_R1;
import gmail.Sobky.Voting.ActionBar.ActionBar_1_13_R1;
import gmail.Sobky.Voting.ActionBar.ActionBar_1_13_R2;
import gmail.Sobky.Voting.ActionBar.ActionBar_1_14_R1;
import gmail.Sobky.Voting.ActionBar.ActionBar_1_15_R1;
import gmail.Sobky.Voting.ActionBar.ActionBar_1_9_R1;
import gmail.Sobky.Voting.ActionBar.ActionBar_1_9_R2;
import gmail.Sobky.Voting.Commands.TabComplete;
import gmail.Sobky.Voting.Commands.VotingCMD;
import gmail.Sobky.Voting.Core.BossBarLanguage;
import gmail.Sobky.Voting.Core.Core;
import gmail.Sobky.Voting.Core.Core_Common;
import gmail.Sobky.Voting.Core.Core_Custom;
import gmail.Sobky.Voting.Core.Pause;
import gmail.Sobky.Voting.Economy.E_PlayerPoints;
import gmail.Sobky.Voting.Economy.E_Vault;
import gmail.Sobky.Voting.Economy.EconomyType;
import gmail.Sobky.Voting.Enums.CoreState;
import gmail.Sobky.Voting.GUI.VotingGUI;
import gmail.Sobky.Voting.Listeners.BasicListeners;
import gmail.Sobky.Voting.Listeners.InventoryListeners;
import gmail.Sobky.Voting.Listeners.SignListeners;
import gmail.Sobky.Voting.Messages.Language;
import gmail.Sobky.Voting.Signs.Signs;
import gmail.Sobky.Voting.Titles.TitlesVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. core is null whenever no voting cycle is running, and pause is null when
 * nothing is paused.
 */
public class Voting extends JavaPlugin {
    // Instance
    private static Voting instance;
    
    // Messages
    private Language language;
    
    // Intervals, For BossBar messages
    private List<Integer> intervals = new ArrayList<>();
    
    // BossBar Language 
    private BossBarLanguage bossBarLanguage;
    
    // PAUSE
    private Pause pause = null;
    
    // CORE
    private Core core = null;
    
    // Signs
    private Signs signs;
    
    // Inventories
    private List<VotingGUI> votingGUIs = new ArrayList<>();
    
    // Economy
    private EconomyType economyType;
    
    // ActionBar
    private ActionBar actionBar;
    
    // Logger
    public final Logger logger = Logger.getLogger("Minecraft");
    
    /**
     * onEnable
     */
    public void onEnable(){
        // This is set first so any startup code that calls getInstance() finds this plugin.
        instance = this;
        // saveDefaultConfig writes config.yml only when it is missing. copyDefaults plus
        // saveConfig then add bundled keys that an existing file lacks.
        saveDefaultConfig();
        getConfig().options().copyDefaults(true);
        saveConfig();
        
        // Load EconomyType
        if(getConfig().getBoolean("economy.enable"))
            if(!loadEconomy()){
                // The economy and action bar checks run before any listener or command is
                // registered, so a failed start leaves nothing hooked up.
                getServer().getConsoleSender().sendMessage(Utilities.colorMessage("&7[Voting] &cDisabling plugin!"));
                // disablePlugin does not end this method, so the return is required.
                getPluginLoader().disablePlugin(this);
                return;
            }
        
        // Load ActionBar
        if(!loadActionBarClass()){
            getServer().getConsoleSender().sendMessage(Utilities.colorMessage("&7[Voting] &cUnsupported Minecraft version!"));
            getPluginLoader().disablePlugin(this);
            return;
        }
        
        // Register events
        getServer().getPluginManager().registerEvents(new BasicListeners(), this);
        getServer().getPluginManager().registerEvents(new InventoryListeners(), this);
        getServer().getPluginManager().registerEvents(new SignListeners(), this);
        
        // Commands
        getCommand("Voting").setExecutor(new VotingCMD());
        getCommand("Voting").setTabCompleter(new TabComplete());
        
        // Load messages
        loadLanguage();
        // Load intervals
        loadIntervals();
        
        bossBarLanguage = new BossBarLanguage();
        
        signs = new Signs();
        
        getServer().getConsoleSender().sendMessage(Utilities.colorMessage("&7[Voting] Plugin enabled!"));
    }
    
    /**
     * onDisable
     */
    public void onDisable(){
        getServer().getConsoleSender().sendMessage(Utilities.colorMessage("&7[Voting] Plugin disabled!"));
    }
    
    /**
     * Get plugin instance
     * @return Voting
     */
    public static Voting getInstance(){
        return instance;
    }
    
    /**
     * Load language
     */
    private void loadLanguage(){
        // Each call builds a new Language. Code that kept the old object keeps the old messages.
        language = new Language(getConfig().getString("language"));
    }
    
    /**
     * Reload  language
     */
    public void reloadLanguage(){
        loadLanguage();
    }
    
    /**
     * Get Language
     * @return Language
     */
    public Language getLanguage(){
        return language;
    }
    
    /**
     * Loads all the BossBar intervals from plugin configuration.
     */
    private void loadIntervals(){
        // Each entry is "a:b". Both numbers are appended in order, and the second is reduced by
        // one, e.g. "60:10" adds 60 then 9. A non-numeric part counts as 0, so "x:5" adds 0 then
        // 4. The list is never cleared, and only onEnable calls this.
        for(String interval : getInstance().getConfig().getStringList("warnIntervals")){
            String[] bounds = interval.split(":");
            this.intervals.add(Utilities.parseInt(bounds[0]));
            this.intervals.add(Utilities.parseInt(bounds[1]) - 1);
        }  
    }
    
    /**
     * Get all intervals which will displays bossbar in its message.
     * @return List of Integer
     */
    public List<Integer> getIntervals(){
        // This returns the live list, not a copy.
        return intervals;
    }
    
    /**
     * Get bossbar messages for every task.
     * @return BossBarLanguage
     */
    public BossBarLanguage getBossBarLanguage(){
        return bossBarLanguage;
    }
    
    /**
     * Get Pause object
     * @return Pause
     */
    public Pause getPause(){
        return pause;
    }

    /**
     * Create a new Pause object
     */
    public void newPause(){
        // This replaces any existing Pause.
        pause = new Pause();
    }
    
    /**
     * Remove Pause object (set to 'null')
     */
    public void removePause(){
        pause = null;
    }
    
    /**
     * Get Core object
     * @return Core
     */
    public Core getCore(){
        return core;
    }
    
    /**
     * New Core object
     * @param player First participated player in the Core
     * @param type Core Type
     */
    public void newCore(Player player, CoreState type){
        // This replaces any running core without notice.
        core = new Core_Common(player, type);
    }
    
    /**
     * New Core object
     * @param player First participated player in the Core
     * @param type Core Type
     * @param customName Core Custom Name
     */
    public void newCore(Player player, CoreState type, String customName){
        // Same as the other overload, but builds a Core_Custom carrying customName.
        core = new Core_Custom(player, type, customName);
    }
    
    /**
     * Remove Core object (set to 'null')
     */
    public void removeCore(){
        core = null;
    }
    
    /**
     * Get Signs object
     * @return Signs
     */
    public Signs getSigns(){
        return signs;
    }
    
    /**
     * Add GUI to the list.
     * @param player Player who owns the GUI
     */
    public void newGUI(Player player){
        // No check is made for an existing GUI of this player. getVotingGUI returns the first one
        // added.
        votingGUIs.add(new VotingGUI(player));
    }
    
    /**
     * Get player VotingGUI object
     * @param player Player who owns the GUI
     * @return VotingGUI
     */
    public VotingGUI getVotingGUI(Player player){
        // Linear search by player equality. Returns null when the player has no GUI.
        for(VotingGUI GUI : votingGUIs)
            if(GUI.getPlayer().equals(player))
                return GUI;
        
        return null;
    }
    
    /**
     * Delete VotingGUI object from the list.
     * @param GUI VotingGUI
     */
    public void delGUI(VotingGUI GUI){
        // Removes one entry, matched by equals.
        votingGUIs.remove(GUI);
    }
    
    /**
     * Update all inventories that are used by players
     */
    public void updateInventories(){
        // updateInventory must not add or remove GUIs here, or the loop throws
        // ConcurrentModificationException.
        for(VotingGUI GUI : votingGUIs)
            GUI.updateInventory();
    }  
    
    /**
     * Load Economy Plugin
     * @return True or False | depend if type loaded or not
     */
    private boolean loadEconomy(){
        // VAULT
        if(getConfig().getString("economy.type").toUpperCase().equals("VAULT")){
            // The type is compared ignoring case, so "vault" and "Points" both match.
            economyType = new E_Vault();
            return economyType.isLoaded();
        // PlayerPoints
        }else if(getConfig().getString("economy.type").toUpperCase().equals("POINTS")){
            economyType = new E_PlayerPoints();
            return economyType.isLoaded();
        }else
            getServer().getConsoleSender().sendMessage(Utilities.colorMessage("&7[Voting] &cProblem with economy plugin! Use Vault or PlayerPoints."));
            // Any other type returns false, and onEnable then disables the plugin.
            return false;
    }
    
    /**
     * Get EconomyType object
     * @return EconomyType
     */
    public EconomyType getEconomyType(){
        return economyType;
    }
    
    /**
     * Load ActionBar class that support current Minecraft version. 
     * @return True or False | 'False' if server version not supported
     */
    private boolean loadActionBarClass(){
        // Get current Minecraft version
        String version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
        
        // version is the fourth segment of the server class package, e.g.
        // org.bukkit.craftbukkit.v1_15_R1 gives v1_15_R1. Dots are swapped for commas because
        // split takes a regex.
        switch(version){
            // 1_9_R1
            case"v1_9_R1":
                actionBar = new ActionBar_1_9_R1();
                return true;
            // 1_9_R2
            case"v1_9_R2":
                actionBar = new ActionBar_1_9_R2();
                return true;
            // 1_10_R1
            case"v1_10_R1":
                actionBar = new ActionBar_1_10_R1();
                return true;

            // 1_11_R1
            case"v1_11_R1":
                actionBar = new ActionBar_1_11_R1();
                return true;

            // 1_12_R1
            case"v1_12_R1":
                actionBar = new ActionBar_1_12_R1();
                return true;

            // 1_13_R1
            case"v1_13_R1":
                actionBar = new ActionBar_1_13_R1();
                return true;

            // 1_13_R2
            case"v1_13_R2":
                actionBar = new ActionBar_1_13_R2();
                return true;

            // 1_14_R1
            case"v1_14_R1":
                actionBar = new ActionBar_1_14_R1();
                return true;

            // 1_15_R1
            case"v1_15_R1":
                actionBar = new ActionBar_1_15_R1();
                return true;
        }
        
        // Any other server package gives false, and onEnable then disables the plugin.
        return false;
    }
    
    /**
     * Get ActionBar object.
     * @return ActionBar
     */
    public ActionBar getActionBar(){
        // Null if onEnable returned before this was loaded.
        return actionBar;
    }
    
    /**
     * Get the ActionBar as a TitlesVersion, where the running server's class is one.
     * @return TitlesVersion | null
     */
    public TitlesVersion getActionbar(){
        return actionBar instanceof TitlesVersion ? (TitlesVersion) actionBar : null;
    }
    
}
