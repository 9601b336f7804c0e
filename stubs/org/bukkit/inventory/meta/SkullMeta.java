// Stand-in for the Bukkit API (not served here): the meta of a player head.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {
    public boolean setOwner(String owner) {
        setOwnerName(owner);
        return true;
    }

    public String getOwner() {
        return getOwnerName();
    }
}
