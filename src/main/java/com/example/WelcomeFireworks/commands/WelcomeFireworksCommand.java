/*
 * Routes /welcomefireworks to its subcommands. The constructor fills a map keyed by each
 * subcommand's name. onCommand lowercases the first argument to pick a subcommand and passes it
 * the whole argument array. onTabComplete offers subcommand names for the first argument and hands
 * every later position to the chosen subcommand.
 */
package com.example.WelcomeFireworks.commands;

import com.example.WelcomeFireworks.WelcomeFireworks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Executor and tab completer of /welcomefireworks: hands each subcommand, found by name, its
 * arguments, and lists the subcommands when none is given.
 */
public class WelcomeFireworksCommand implements CommandExecutor, TabCompleter {
    /**
     * LinkedHashMap keeps insertion order, so help and completions list subcommands as registered.
     * Lookups lowercase the typed name, so a key with capitals could never be reached.
     */
    private final Map<String, SubCommand> subCommands = new LinkedHashMap<>();

    public WelcomeFireworksCommand(WelcomeFireworks plugin) {
        SubCommand test = new TestSubCommand(plugin);
        subCommands.put(test.getName(), test);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }
        // Lowercasing lets TEST reach test. args[0] stays in the array handed on, so a subcommand
        // sees its own name at index 0.
        SubCommand subCommand = subCommands.get(args[0].toLowerCase());
        // An unknown name returns true, so Bukkit does not also send the plugin.yml usage after
        // this help.
        if (subCommand == null) {
            sender.sendMessage("\u00a7cUnknown subcommand: " + args[0]);
            sendHelp(sender);
            return true;
        }
        // A false result from the subcommand makes Bukkit send the command's usage.
        return subCommand.execute(sender, args);
    }

    private void sendHelp(CommandSender sender) {
        for (SubCommand subCommand : subCommands.values()) {
            sender.sendMessage("\u00a7e" + subCommand.getUsage() + " \u00a77- " + subCommand.getDescription());
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1) {
            List<String> names = new ArrayList<>();
            for (String name : subCommands.keySet()) {
                // An empty first argument matches every name, so "welcomefireworks " completes to
                // [test].
                if (name.startsWith(args[0].toLowerCase())) {
                    names.add(name);
                }
            }
            return names;
        }
        // The length check guards args[0]. With two or more arguments the subcommand decides, and
        // an unknown name gives an empty list, not null.
        SubCommand subCommand = args.length == 0 ? null : subCommands.get(args[0].toLowerCase());
        return subCommand == null ? Collections.emptyList() : subCommand.tabComplete(sender, args);
    }
}
