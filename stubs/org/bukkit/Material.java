// Stand-in for the Bukkit API (not served here): the materials the plugin's files name, with the
// numeric ids that servers before 1.13 used.
package org.bukkit;

public enum Material {
    AIR(0), OAK_SIGN(63), OAK_WALL_SIGN(68), GRAY_STAINED_GLASS_PANE(160), BOOK(340), CLOCK(347),
    PLAYER_HEAD(397), PAPER(339), LIME_WOOL(35), RED_WOOL(35), SUNFLOWER(175), COAL(263),
    BLAZE_ROD(369), WATER_BUCKET(326), LAVA_BUCKET(327);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public static Material getMaterial(int id) {
        for (Material material : values())
            if (material.id == id) return material;
        return null;
    }

    public static Material matchMaterial(String name) {
        if (name == null) return null;
        try {
            return valueOf(name.trim().toUpperCase().replace(' ', '_').replace("MINECRAFT:", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
