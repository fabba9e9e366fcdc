// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.command;

/**
 * A command declared by a plug-in.
 */
public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
