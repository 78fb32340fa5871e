package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit server, the host program (no registry here serves one). It loads plug-in
 * jars as a server does, holds one world, "world", and one player, Steve, standing at 0.5 64 0.5,
 * and runs a console: one line at a time from standard input, answers on standard output.
 * Start it as: java -jar server.jar PLUGIN.jar ...
 */
public class Server {
	
	private final File folder;
	private final PrintStream out;
	private final World world = new World("world");
	private final Player player;
	private final CommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	
	/**
	 * A server whose plug-ins keep their data under folder/plugins/ and whose console answers on out.
	 */
	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		player = new Player("Steve", new Location(world, 0.5, 65.62, 0.5), out);
		console = message -> out.println(net.md_5.bungee.api.ChatColor.stripColor(message));
		Bukkit.server = this;
	}
	
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for(String jar : args) server.load(new File(jar));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.dispatch(line);
			} catch(Exception e) {
				e.printStackTrace(System.out);
			}
		}
	}
	
	/**
	 * Loads a plug-in jar (or classes folder): reads its plugin.yml, creates its main class, gives it
	 * plugins/NAME/ as data folder and the commands its plugin.yml names, and enables it.
	 */
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		for(Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) command, new PluginCommand((String) command));
		}
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
			}
			
			@Override
			public void flush() {
			}
			
			@Override
			public void close() {
			}
		});
		out.println("Enabling " + name + " v" + description.get("version"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + name), loader, logger);
		plugin.onEnable();
	}
	
	/**
	 * Runs one console line: block, look, perm, click and break act on the world and the player,
	 * /LINE is a command the player types, and any other line is a console command.
	 */
	public void dispatch(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +");
		switch(words[0]) {
		case "":
			break;
		case "block":
			Block block = blockAt(words);
			if(words.length == 4) {
				out.println(block.getType() + " " + block.getData());
			} else {
				block.setType(Material.valueOf(words[4].toUpperCase()));
				block.setData(words.length > 5 ? Byte.parseByte(words[5]) : 0);
			}
			break;
		case "look":
			player.lookAt(Integer.parseInt(words[1]) + 0.5, Integer.parseInt(words[2]) + 0.5, Integer.parseInt(words[3]) + 0.5);
			break;
		case "perm":
			player.addPermission(words[1]);
			break;
		case "click":
			pluginManager.callEvent(new PlayerInteractEvent(Action.RIGHT_CLICK_BLOCK, blockAt(words)));
			break;
		case "break":
			Block broken = blockAt(words);
			pluginManager.callEvent(new BlockBreakEvent(broken, player));
			broken.setType(Material.AIR);
			broken.setData((byte) 0);
			break;
		default:
			if(words[0].startsWith("/")) command(player, line.trim().substring(1));
			else command(console, line.trim());
		}
	}
	
	private Block blockAt(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}
	
	private void command(CommandSender sender, String line) {
		String[] words = line.split(" +");
		PluginCommand command = commands.get(words[0]);
		if(command == null) sender.sendMessage("Unknown command: " + words[0]);
		else command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
	
	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}
	
	public PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

}
