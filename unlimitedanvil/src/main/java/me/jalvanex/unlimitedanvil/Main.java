package me.jalvanex.unlimitedanvil;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start: sets up the command and the listeners and loads the saved anvils.
 */
public class Main extends JavaPlugin {
	
	private static Main instance;
	
	public static Main getInstance() {
		return instance;
	}
	
	@Override
	public void onEnable() {
		instance = this;
		saveDefaultConfig();
		getCommand("unlimitedanvil").setExecutor(new CommandManager());
		getServer().getPluginManager().registerEvents(new Listeners(), this);
		AnvilManager.getManager().loadAnvils();
	}

}
