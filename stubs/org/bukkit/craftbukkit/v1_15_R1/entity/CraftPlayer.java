// Stand-in for the server's internal classes (not served here): an online player, whose chat,
// action bar, titles and open inventories go to the server stand-in's output.
package org.bukkit.craftbukkit.v1_15_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.minecraft.server.ChatPacket;
import net.minecraft.server.EntityPlayer;
import net.minecraft.server.PlayerConnection;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.craftbukkit.v1_15_R1.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftPlayer implements Player {
    private final CraftServer server;
    private final String name;
    private final UUID uniqueId;
    private final World world;
    private final boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final CraftInventory ownInventory;
    private final EntityPlayer handle;
    private InventoryView openView;

    public CraftPlayer(CraftServer server, String name, World world, boolean op) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.world = world;
        this.op = op;
        this.ownInventory = new CraftInventory(server, this, 36, "Inventory");
        this.handle = new EntityPlayer(new PlayerConnection(this::receive));
    }

    public EntityPlayer getHandle() { return handle; }
    public String getName() { return name; }
    public UUID getUniqueId() { return uniqueId; }
    public World getWorld() { return world; }
    public Player getPlayer() { return this; }

    public void addPermission(String permission) {
        permissions.add(permission.toLowerCase());
    }

    /**
     * Ops hold every permission here, and other players hold only the permissions added to them.
     * The real server also applies each permission's declared default, so a default-true
     * permission holds for every player, and a default-false one is not held even by ops.
     */
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission.toLowerCase());
    }

    public void sendMessage(String message) {
        server.print("[to " + name + "] " + ChatColor.stripColor(message));
    }

    private void receive(ChatPacket.Place place, BaseComponent[] components) {
        String text = render(components);
        switch (place) {
            case ACTION_BAR: server.print("[actionbar " + name + "] " + text); break;
            case TITLE: server.print("[title " + name + "] " + text); break;
            case SUBTITLE: server.print("[subtitle " + name + "] " + text); break;
            default: server.print("[to " + name + "] " + text);
        }
    }

    /** The text of components without colours, each clickable part followed by its command. */
    private static String render(BaseComponent[] components) {
        StringBuilder text = new StringBuilder();
        for (BaseComponent component : components) render(component, null, text);
        return text.toString();
    }

    private static void render(BaseComponent component, ClickEvent parentClick, StringBuilder text) {
        if (component instanceof TextComponent) text.append(ChatColor.stripColor(((TextComponent) component).getText()));
        ClickEvent click = component.getClickEvent();
        if (component.getExtra() != null)
            for (BaseComponent extra : component.getExtra()) render(extra, click == null ? parentClick : click, text);
        if (click != null && !click.equals(parentClick)) text.append(" {click: ").append(click.getValue()).append("}");
    }

    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                receive(ChatPacket.Place.CHAT, components);
            }
        };
    }

    public InventoryView openInventory(Inventory inventory) {
        if (openView != null) closeInventory();
        CraftInventory top = (CraftInventory) inventory;
        openView = new InventoryView(this, top, ownInventory, top.getTitle());
        top.open(this);
        return openView;
    }

    /**
     * This is null when no inventory is open. The real player always has a view and falls back to
     * its own inventory.
     */
    public InventoryView getOpenInventory() {
        return openView;
    }

    public void closeInventory() {
        if (openView == null) return;
        server.getPluginManager().callEvent(new InventoryCloseEvent(openView));
        ((CraftInventory) openView.getTopInventory()).close(this);
        openView = null;
    }
}
