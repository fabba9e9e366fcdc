/*
 * Contract for one /welcomefireworks subcommand: its name, help text, execution and tab completion
 * over the full argument array.
 */
package com.example.WelcomeFireworks.commands;

import java.util.List;

import org.bukkit.command.CommandSender;

public interface SubCommand {
    String getName();
    String getDescription();
    String getUsage();
    boolean execute(CommandSender sender, String[] args);
    List<String> tabComplete(CommandSender sender, String[] args);
}
