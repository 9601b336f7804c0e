// Stand-in for the Bukkit API (not served here).
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    /** Before 1.13, items were also made from their numeric material id. */
    @Deprecated
    public ItemStack(int type, int amount, short damage) {
        this(Material.getMaterial(type), amount, damage);
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public short getDurability() { return durability; }

    public ItemMeta getItemMeta() {
        // Air gets an empty meta here, where Bukkit returns null.
        ItemMeta copy = type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
        if (meta != null) copy.copyFrom(meta);
        return copy;
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = new ItemMeta();
        meta.copyFrom(itemMeta);
        // Always true here; Bukkit returns false for meta that does not fit the item type.
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) return false;
        ItemStack item = (ItemStack) o;
        return type == item.type && amount == item.amount && durability == item.durability
                && Objects.equals(getItemMeta(), item.getItemMeta());
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability);
    }
}
