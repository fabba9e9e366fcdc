/*
 * Bootstraps the plugin: on enable it prepares the shared config manager, then registers the join
 * and firework-damage listeners and the welcomefireworks command executor. Each of these receives
 * this plugin so it can read config later through getConfigManager.
 */
package com.example.WelcomeFireworks;

import com.example.WelcomeFireworks.commands.WelcomeFireworksCommand;
import com.example.WelcomeFireworks.listeners.FireworkDamageListener;
import com.example.WelcomeFireworks.listeners.PlayerJoinListener;
import com.example.WelcomeFireworks.utils.ConfigManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class WelcomeFireworks extends JavaPlugin {
    /**
     * Assigned in onEnable before any listener or command is registered, so handlers that call
     * getConfigManager find it already set.
     */
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        // Initialize config manager (loads or migrates config)
        configManager = new ConfigManager(this);
        configManager.createOrMigrateConfig();

        // Register event listeners
        Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);
        Bukkit.getServer().getPluginManager().registerEvents(new FireworkDamageListener(this), this);

        // Register command
        getCommand("welcomefireworks").setExecutor(new WelcomeFireworksCommand(this));

        // Log plugin status
        getLogger().info("\ud83d\udfe2 WelcomeFireworks is enabled!");
    }

    @Override
    public void onDisable() {
        getLogger().info("\ud83d\udeab WelcomeFireworks is disabled!");
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
