// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.event;

/**
 * A class whose event handler methods are registered together.
 */
public interface Listener {
}
