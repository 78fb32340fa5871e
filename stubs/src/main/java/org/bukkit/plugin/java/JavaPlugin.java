package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for the Bukkit API's JavaPlugin: the base of a plug-in's main class, set up by the
 * stand-in server before it calls onEnable.
 */
public abstract class JavaPlugin {
	
	private Server server;
	private File dataFolder;
	private ClassLoader loader;
	private Logger logger;
	private FileConfiguration config;
	
	/**
	 * Called by the server once it has created the plug-in.
	 */
	public final void init(Server server, File dataFolder, ClassLoader loader, Logger logger) {
		this.server = server;
		this.dataFolder = dataFolder;
		this.loader = loader;
		this.logger = logger;
	}
	
	public void onEnable() {
	}
	
	/**
	 * The config.yml in the data folder, read on first use.
	 */
	public FileConfiguration getConfig() {
		if(config == null) config = FileConfiguration.load(new File(dataFolder, "config.yml"));
		return config;
	}
	
	public void saveConfig() {
		getConfig().save(new File(dataFolder, "config.yml"));
	}
	
	/**
	 * Copies the jar's config.yml into the data folder when that has none.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(file.exists()) return;
		file.getParentFile().mkdirs();
		try(InputStream in = loader.getResource("config.yml").openStream()) {
			Files.copy(in, file.toPath());
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public Logger getLogger() {
		return logger;
	}
	
	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}
	
	public Server getServer() {
		return server;
	}

}
