// Stand-in for the Paper API: a plug-in's main class, with its data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	
	private Server server;
	private String name;
	private File configFile;
	private FileConfiguration config;
	
	// The server's loader calls this before onEnable.
	public final void init(Server server, String name, File dataFolder) {
		this.server = server;
		this.name = name;
		this.configFile = new File(dataFolder, "config.yml");
	}
	
	public void onEnable() {}
	
	public void onDisable() {}
	
	@Override
	public String getName() { return name; }
	
	public Server getServer() { return server; }
	
	public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }
	
	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}
	
	public void saveDefaultConfig() {
		if (configFile.exists()) return;
		configFile.getParentFile().mkdirs();
		try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(bundled, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Reads only the file, where Bukkit also sets the bundled config.yml as defaults for missing
	 * paths and logs a read failure instead of throwing.
	 */
	public void reloadConfig() {
		config = new FileConfiguration();
		try {
			if (configFile.exists()) config.load(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void saveConfig() {
		try {
			configFile.getParentFile().mkdirs();
			getConfig().save(configFile);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
