// Stand-in for the server's internal classes (not served here): a chest inventory; a change to
// an item shows on the output of each player who has it open.
package org.bukkit.craftbukkit.v1_15_R1.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftInventory implements Inventory {
    private final CraftServer server;
    private final InventoryHolder holder;
    private final ItemStack[] items;
    private final String title;
    private final List<Player> viewers = new ArrayList<>();

    public CraftInventory(CraftServer server, InventoryHolder holder, int size, String title) {
        if (size % 9 != 0 || size <= 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        this.server = server;
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return items.length; }
    public String getTitle() { return title; }
    public InventoryHolder getHolder() { return holder; }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        if (Objects.equals(items[index], item)) return;
        // The given stack itself is kept, so a later change to that stack shows here without a
        // print. The real inventory stores a copy instead.
        items[index] = item;
        if (!viewers.isEmpty()) server.print(describe(index));
    }

    public void open(Player player) {
        viewers.add(player);
        server.print("[inventory " + player.getName() + "] " + ChatColor.stripColor(title));
        for (int slot = 0; slot < items.length; slot++)
            if (items[slot] != null) server.print(describe(slot));
    }

    public void close(Player player) {
        viewers.remove(player);
    }

    private String describe(int slot) {
        ItemStack item = items[slot];
        if (item == null) return slot + ": empty";
        ItemMeta meta = item.getItemMeta();
        String name = meta.getDisplayName() == null ? String.valueOf(item.getType()) : ChatColor.stripColor(meta.getDisplayName());
        List<String> lore = new ArrayList<>();
        if (meta.getLore() != null)
            for (String line : meta.getLore()) lore.add(ChatColor.stripColor(line));
        return slot + ": " + name + (lore.isEmpty() ? "" : " | " + String.join(" / ", lore));
    }
}
