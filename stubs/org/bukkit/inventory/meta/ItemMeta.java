// Stand-in for the Bukkit API (not served here).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * In Bukkit ItemMeta is an interface; this stub is a concrete class that holds the values itself.
 */
public class ItemMeta {
    private String displayName;
    private List<String> lore;
    private String owner;

    public void copyFrom(ItemMeta other) {
        displayName = other.displayName;
        lore = other.lore == null ? null : new ArrayList<>(other.lore);
        owner = other.owner;
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    protected String getOwnerName() { return owner; }
    protected void setOwnerName(String owner) { this.owner = owner; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta)) return false;
        ItemMeta meta = (ItemMeta) o;
        return Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore) && Objects.equals(owner, meta.owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }
}
