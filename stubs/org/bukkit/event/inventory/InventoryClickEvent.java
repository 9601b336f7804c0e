// Stand-in for the Bukkit API (not served here).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {
    private final InventoryView view;
    private final int rawSlot;
    private boolean cancelled;

    public InventoryClickEvent(InventoryView view, int rawSlot) {
        this.view = view;
        this.rawSlot = rawSlot;
    }

    public HumanEntity getWhoClicked() { return view.getPlayer(); }
    public InventoryView getView() { return view; }
    public int getRawSlot() { return rawSlot; }
    public int getSlot() { return view.convertSlot(rawSlot); }
    /**
     * A negative raw slot, a click outside the window, gives the top inventory here; Bukkit gives
     * null.
     */
    public Inventory getClickedInventory() { return view.getInventory(rawSlot); }
    public ItemStack getCurrentItem() { return getClickedInventory().getItem(getSlot()); }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
