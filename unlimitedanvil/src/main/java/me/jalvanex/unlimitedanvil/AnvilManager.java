/*
 * Keeps anvil records in two places: the in-memory Anvil.anvilobjects list and the "anvils"
 * section of the plug-in's config.yml, where each entry anvils.KEY holds world, x, y and z.
 * Main.onEnable calls loadAnvils after saveDefaultConfig, and Listeners calls isAnvil and the
 * three-argument removeAnvil when an anvil block is broken. Every method reaches the configuration
 * through Main.getInstance(), so Main must have been enabled before any of them is called.
 */
package me.jalvanex.unlimitedanvil;

import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class AnvilManager {
	
	/**
	 * Created eagerly when the class loads; getManager always returns this one instance.
	 */
	private static AnvilManager manager = new AnvilManager();
	
	public static AnvilManager getManager() {
		return manager;
	}
	
	/**
	 * Matches on Location.equals, whereas isAnvil below compares only block coordinates.
	 */
	public Anvil getAnvil(Location loc) {
		for(Anvil a : Anvil.anvilobjects) {
			if(a.getLoc().equals(loc)) return a;
		}
		return null;
	}
	
	public boolean isAnvil(Location loc) {
		for(Anvil i : Anvil.anvilobjects) {
			Location locat = i.getLoc();
			// Only block coordinates are compared, so the world of either location plays no part
			// in the match.
			if(locat.getBlockX() == loc.getBlockX() && locat.getBlockY() == loc.getBlockY() && locat.getBlockZ() == loc.getBlockZ()) return true;
		}
		return false;
	}
	
	/**
	 * Creates a new anvil.
	 * @param loc The xyz location of where the anvil is to be saved.
	 */
	public void createAnvil(Location loc) {
		
		// Each field is written at the location's exact double coordinates, not its block
		// coordinates.
		new Anvil(loc);
		FileConfiguration fc = Main.getInstance().getConfig();
		String world = loc.getWorld().getName();
		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();
		
		// The key is the first one from anvilobjects.size() up that no entry in config.yml holds, so
		// a new anvil never replaces one that is still registered.
		int key = Anvil.anvilobjects.size();
		while(fc.getConfigurationSection("anvils." + key) != null) key++;

		// The trailing dot lets each field name be appended straight onto the path.
		String path = "anvils." + key + ".";

		fc.set(path + "world", world);
		fc.set(path + "x", x);
		fc.set(path + "y", y);
		fc.set(path + "z", z);

		// Writes the whole configuration to disk at once, so each new anvil is stored as soon as
		// it is created.
		Main.getInstance().saveConfig();
	}
	
	/**
	 * Remove an anvil
	 * @param player The player removing the anvil.
	 * @param loc The location to check to remove an anvil at.
	 */
	public void removeAnvil(Player player, Location loc) {
		FileConfiguration fc = Main.getInstance().getConfig();
		ConfigurationSection cs = fc.getConfigurationSection("anvils");
		// This check comes before the configuration is read, so an empty list stops here even when
		// config.yml still has entries.
		if (Anvil.anvilobjects.size() == 0) {
			player.sendMessage(CommandManager.prefix + ChatColor.RED + "No anvils currently set!");
			return;
		}
		if (fc == null || cs == null) {
			Main.getInstance().getLogger().log(Level.SEVERE, "Could not load anvils! Check config.yml!");
			return;
		}
		// getKeys returns a copy, so removing an entry inside the loop does not disturb the walk
		// over the keys.
		for (String anvil : cs.getKeys(false)) {
			if (anvil != null) {
				// The world is looked up but never compared; a match depends only on block
				// coordinates.
				World world = Bukkit.getWorld(fc.getString("anvils." + anvil + ".world", ""));
				double x = fc.getDouble("anvils." + anvil + ".x");
				double y = fc.getDouble("anvils." + anvil + ".y");
				double z = fc.getDouble("anvils." + anvil + ".z");
				Location anvilloc = new Location(world, x, y, z);
				if (anvilloc.getBlockX() == loc.getBlockX() && anvilloc.getBlockY() == loc.getBlockY() && anvilloc.getBlockZ() == loc.getBlockZ()) {
					// Setting null removes the whole anvils.KEY section, and the change is saved
					// to disk at once.
					fc.set("anvils." + anvil, null);
					Main.getInstance().saveConfig();
					for (Anvil a : Anvil.anvilobjects) {
						if (anvilloc.getBlockX() == a.getLoc().getBlockX() && anvilloc.getBlockY() == a.getLoc().getBlockY() && anvilloc.getBlockZ() == a.getLoc().getBlockZ()) {
							// Returning straight after the removal stops the loop from going on
							// over the list it has just changed.
							Anvil.anvilobjects.remove(a);
							player.sendMessage(CommandManager.prefix + ChatColor.GREEN + "Anvil deleted!");
							return;
						}
					}
				}
			}
		}
		// Also reached when a config entry matched and was deleted but no object in the list had
		// the same block coordinates.
		player.sendMessage(CommandManager.prefix + ChatColor.RED + "Must be looking at an unlimited anvil!");
	}
	
	/**
	 * broke is true when called from a block break. It stops the "must be looking" message from
	 * being sent when no entry matches.
	 */
	public void removeAnvil(Player player, Location loc, boolean broke) {
		
		FileConfiguration fc = Main.getInstance().getConfig();
		ConfigurationSection cs = fc.getConfigurationSection("anvils");
		
		if(Anvil.anvilobjects.size() == 0) {
			player.sendMessage(CommandManager.prefix + ChatColor.RED + "No anvils currently set!");
			return;
		}
		if(fc != null && cs != null) {
			for(String anvil : cs.getKeys(false)) {
				if(anvil != null) {
					// A missing world name gives a null world instead of a lookup by name.
					String worldName = fc.getString("anvils." + anvil + ".world");
					World world = worldName != null ? Bukkit.getWorld(worldName) : null;
					double x = fc.getDouble("anvils." + anvil + ".x");
					double y = fc.getDouble("anvils." + anvil + ".y");
					double z = fc.getDouble("anvils." + anvil + ".z");
					
					Location l = new Location(world, x, y, z);
					if(l.getBlockX() == loc.getBlockX() && l.getBlockY() == loc.getBlockY() && l.getBlockZ() == loc.getBlockZ()) {
						fc.set("anvils." + anvil, null);
						Main.getInstance().saveConfig();
						
						for(Anvil a : Anvil.anvilobjects) {
							if(l.getBlockX() == a.getLoc().getBlockX() && l.getBlockY() == a.getLoc().getBlockY() && l.getBlockZ() == a.getLoc().getBlockZ()) {
								Anvil.anvilobjects.remove(a);
								
								player.sendMessage(CommandManager.prefix + ChatColor.GREEN + "Anvil deleted!");
								return;
							}
						}
					}
				}
			}
			// When broke is true a miss ends silently.
			if(!broke) player.sendMessage(CommandManager.prefix + ChatColor.RED + "Must be looking at an unlimited anvil!");
		} else {
			Main.getInstance().getLogger().log(Level.SEVERE, "Could not load anvils! Check config.yml!");
		}
		
	}

	/**
	 * Loads anvils from config.yml into the game
	 */
	public void loadAnvils() {
		
		FileConfiguration fc = Main.getInstance().getConfig();
		ConfigurationSection cs = fc.getConfigurationSection("anvils");
		
		// Entries that have no x, y or z are read as 0, because getDouble returns 0 for a missing
		// value.
		if(fc != null && cs != null) {
			for(String anvil : cs.getKeys(false)) {
				if(anvil != null) {
					String worldName = fc.getString("anvils." + anvil + ".world");
					World world = worldName != null ? Bukkit.getWorld(worldName) : null;
					double x = fc.getDouble("anvils." + anvil + ".x");
					double y = fc.getDouble("anvils." + anvil + ".y");
					double z = fc.getDouble("anvils." + anvil + ".z");
					
					Location loc = new Location(world, x, y, z);
					
					new Anvil(loc);
				}
			}
		} else {
			Main.getInstance().getLogger().log(Level.SEVERE, "Could not load anvils! Check config.yml!");
		}
	}
}
