// Stand-in for a Minecraft server, not a real one: it loads plug-ins and plays the host's part from a console.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A console server with one world. It loads each plug-in whose plugin.yml is on the classpath and
 * takes console lines: join, as, tab, tick, stop, or a command.
 */
public class StandInServer implements Server, World {
    /** Players within this many blocks of an exploding firework are hit. */
    private static final double BLAST_RADIUS = 5;

    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Location spawn = new Location(this, 0, 64, 0);
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            out.println(message);
        }

        @Override
        public boolean hasPermission(String node) {
            return permitted(node, true);
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        StandInServer server = new StandInServer(new File("."), out);
        server.start();
        out.println("Stand-in server ready: join, as, tab, tick, stop or a command (see the README).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!server.run(line)) {
                return;
            }
        }
        server.stop();
    }

    /** Loads and enables each plug-in whose plugin.yml is on the classpath. */
    @SuppressWarnings("unchecked")
    public void start() throws IOException {
        Bukkit.setServer(this);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("plugin.yml"))) {
            Map<String, Object> description;
            try (InputStream in = url.openStream()) {
                description = new Yaml().load(in);
            }
            String name = String.valueOf(description.get("name"));
            Map<String, PluginCommand> declared = new HashMap<>();
            for (Map.Entry<String, Object> entry : section(description, "commands").entrySet()) {
                Object usage = ((Map<String, Object>) entry.getValue()).get("usage");
                declared.put(entry.getKey(), new PluginCommand(entry.getKey(), usage == null ? null : usage.toString()));
            }
            for (Map.Entry<String, Object> entry : section(description, "permissions").entrySet()) {
                Object def = ((Map<String, Object>) entry.getValue()).get("default");
                permissionDefaults.put(entry.getKey().toLowerCase(), def == null ? "op" : def.toString().toLowerCase());
            }
            out.println("Loading " + name + " " + description.get("version"));
            try {
                JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
                plugin.initialize(this, new File(folder, "plugins/" + name), logger(name), declared);
                commands.putAll(declared);
                plugins.add(plugin);
                plugin.onEnable();
            } catch (ReflectiveOperationException | RuntimeException e) {
                out.println("Error enabling " + name + ": " + e);
                e.printStackTrace(out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(Map<String, Object> description, String key) {
        Object value = description.get(key);
        return value instanceof Map ? (Map<String, Object>) value : Map.of();
    }

    private Logger logger(String name) {
        return new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
            }
        };
    }

    /** Handles one console line; returns false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.stripLeading().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(rest.trim().split("\\s+"));
            case "as" -> {
                String[] parts = rest.trim().split("\\s+", 2);
                Player player = players.get(parts[0]);
                if (player == null || parts.length < 2) {
                    out.println("Usage: as <online player> <command>");
                } else {
                    dispatch(player, parts[1]);
                }
            }
            case "tab" -> {
                String[] parts = rest.replaceFirst("^/", "").split(" ", -1);
                PluginCommand command = commands.get(parts[0].toLowerCase());
                List<String> completions = command == null ? List.of()
                        : command.tabComplete(console, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
                out.println("Completions: " + completions);
            }
            case "tick" -> {
                int ticks = rest.isBlank() ? 1 : Integer.parseInt(rest.trim());
                for (int i = 0; i < ticks; i++) {
                    scheduler.tick();
                }
            }
            case "stop" -> {
                stop();
                return false;
            }
            default -> dispatch(console, line);
        }
        return true;
    }

    /** Calls onDisable on each plug-in. */
    public void stop() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        out.println("Server stopped.");
    }

    private void join(String[] words) {
        String name = words[0];
        if (name.isEmpty() || players.containsKey(name)) {
            out.println(name.isEmpty() ? "Usage: join <name> [op] [<node> | -<node> ...]" : name + " is already online.");
            return;
        }
        boolean op = words.length > 1 && words[1].equals("op");
        Map<String, Boolean> nodes = new HashMap<>();
        for (int i = op ? 2 : 1; i < words.length; i++) {
            boolean denied = words[i].startsWith("-");
            nodes.put(words[i].substring(denied ? 1 : 0).toLowerCase(), !denied);
        }
        Player player = new Player(name, spawn, op,
                node -> nodes.getOrDefault(node.toLowerCase(), permitted(node, op)),
                message -> out.println("[to " + name + "] " + message));
        players.put(name, player);
        out.println(name + " joined the game" + (op ? " as op" : "") + ".");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    /** The plugin.yml default of a node; an undeclared node is for ops only. */
    private boolean permitted(String node, boolean op) {
        return switch (permissionDefaults.getOrDefault(node.toLowerCase(), "op")) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void explode(Firework firework) {
        FireworkMeta meta = firework.getFireworkMeta();
        out.println("Firework detonated at " + firework.getLocation() + ": power " + meta.getPower() + ", effects " + meta.getEffects());
        for (Player player : players.values()) {
            if (player.getLocation().distance(firework.getLocation()) <= BLAST_RADIUS) {
                EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(firework);
                pluginManager.callEvent(event);
                if (event.isCancelled()) {
                    out.println(player.getName() + " is hit by the firework; the damage was cancelled.");
                } else {
                    double damage = 2 + 2 * meta.getEffects().size();
                    player.damage(damage);
                    out.println(player.getName() + " takes " + damage + " damage from the firework, health " + player.getHealth() + ".");
                }
            }
        }
    }

    @Override
    public <T extends Entity> T spawn(Location location, Class<T> type) {
        if (type != Firework.class) {
            throw new IllegalArgumentException("The stand-in world spawns only fireworks");
        }
        out.println("Firework spawned at " + location + ".");
        return type.cast(new Firework(location, this::explode));
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Player getPlayerExact(String name) {
        // Bukkit's getPlayerExact matches the name without regard to case, but here the lookup is
        // a plain map lookup, so the case must match the name given to join.
        return players.get(name);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }
}
