// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit;

/**
 * A named firework colour.
 */
public final class Color {
    public static final Color RED = new Color("RED");
    public static final Color GREEN = new Color("GREEN");
    public static final Color BLUE = new Color("BLUE");
    public static final Color YELLOW = new Color("YELLOW");
    public static final Color WHITE = new Color("WHITE");
    public static final Color BLACK = new Color("BLACK");
    public static final Color PURPLE = new Color("PURPLE");
    public static final Color FUCHSIA = new Color("FUCHSIA");
    public static final Color ORANGE = new Color("ORANGE");
    public static final Color AQUA = new Color("AQUA");

    private final String name;

    private Color(String name) {
        this.name = name;
    }

    /**
     * Gives the constant's name, unlike Bukkit's Color, whose text shows its RGB value.
     */
    @Override
    public String toString() {
        return name;
    }
}
