// Stand-in for the Bukkit API, not the real one (see the README).
package org.bukkit.entity;

import java.util.function.Consumer;
import java.util.function.Predicate;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

/**
 * An online player: a command sender with health, whose permissions the server decides.
 */
public class Player extends Entity implements CommandSender {
    private final String name;
    private final boolean op;
    private final Predicate<String> permissions;
    private final Consumer<String> chat;
    private double health = 20;

    public Player(String name, Location location, boolean op, Predicate<String> permissions, Consumer<String> chat) {
        super(location);
        this.name = name;
        this.op = op;
        this.permissions = permissions;
        this.chat = chat;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        chat.accept(message);
    }

    @Override
    public boolean hasPermission(String node) {
        return permissions.test(node);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public double getHealth() {
        return health;
    }

    public void damage(double amount) {
        health = Math.max(0, health - amount);
    }
}
