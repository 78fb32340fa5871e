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
	
	private static AnvilManager cm = new AnvilManager();
	
	public static AnvilManager getManager() {
		return cm;
	}
	
	public Anvil getAnvil(Location loc) {
		for (Anvil a : Anvil.anvilobjects) {
			// Location.equals also compares world, yaw and pitch, so this is stricter than the
			// block-coordinate match in isAnvil.
			if (a.getLoc().equals(loc)) {
				return a;
			}
		}
		return null;
	}
	
	/**
	 * Matches on block coordinates only; the world is not compared, so the same x/y/z in another
	 * world also counts.
	 */
	public boolean isAnvil(Location loc) {
		for (Anvil a : Anvil.anvilobjects) {
			Location location = a.getLoc();
			if (location.getBlockX() == loc.getBlockX() && location.getBlockY() == loc.getBlockY() && location.getBlockZ() == loc.getBlockZ()) {
				System.out.println("location provided is a special anvil location!");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Creates a new anvil.
	 * @param loc The xyz location of where the anvil is to be saved.
	 */
	public void createAnvil(Location loc) {
		// The anvil is registered before the key is built, so the key below is the new list size,
		// e.g. 3 after adding a third anvil.
		new Anvil(loc);
		FileConfiguration fc = Main.getInstance().getConfig();
		String world = loc.getWorld().getName();
		double x = loc.getX();
		double y = loc.getY();
		double z = loc.getZ();
		// Clears any existing entry under that key before writing the fresh fields.
		fc.set("anvils." + Anvil.anvilobjects.size(), null);
		String path = "anvils." + Anvil.anvilobjects.size() + ".";
		fc.set(path + "world", world);
		fc.set(path + "x", x);
		fc.set(path + "y", y);
		fc.set(path + "z", z);
		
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
		// Checked before the config section so that an empty registry gives the player a message
		// instead of a log entry.
		if (Anvil.anvilobjects.size() == 0) {
			player.sendMessage(CommandManager.prefix + ChatColor.RED + "No anvils currently set!");
			return;
		}
		if (fc == null || cs == null) {
			Main.getInstance().getLogger().log(Level.SEVERE, "Could not load anvils! Check config.yml!");
			return;
		}
		for (String anvil : cs.getKeys(false)) {
			if (anvil != null) {
				World world = Bukkit.getWorld(fc.getString("anvils." + anvil + ".world", ""));
				double x = fc.getDouble("anvils." + anvil + ".x");
				double y = fc.getDouble("anvils." + anvil + ".y");
				double z = fc.getDouble("anvils." + anvil + ".z");
				Location anvilloc = new Location(world, x, y, z);
				if (anvilloc.getBlockX() == loc.getBlockX() && anvilloc.getBlockY() == loc.getBlockY() && anvilloc.getBlockZ() == loc.getBlockZ()) {
					// Config and in-memory list are updated together; the config is saved before
					// the list entry is dropped.
					fc.set("anvils." + anvil, null);
					Main.getInstance().saveConfig();
					for (Anvil a : Anvil.anvilobjects) {
						if (anvilloc.getBlockX() == a.getLoc().getBlockX() && anvilloc.getBlockY() == a.getLoc().getBlockY() && anvilloc.getBlockZ() == a.getLoc().getBlockZ()) {
							// Returning right after the removal stops the enumeration, so the list
							// is not iterated again after it is modified.
							Anvil.anvilobjects.remove(a);
							player.sendMessage(CommandManager.prefix + ChatColor.GREEN + "Anvil deleted!");
							return;
						}
					}
				} else {
					player.sendMessage(CommandManager.prefix + ChatColor.RED + "Must be looking at an unlimited anvil!");
				}
			}
		}
	}
	
	/**
	 * Loads anvils from config.yml into the game
	 */
	public void loadAnvils() {
		FileConfiguration fc = Main.getInstance().getConfig();
		ConfigurationSection cs = fc.getConfigurationSection("anvils");
		if (fc == null || cs == null) {
			Main.getInstance().getLogger().log(Level.SEVERE, "Could not load anvils! Check config.yml!");
			return;
		}
		for (String anvil : cs.getKeys(false)) {
			if (anvil != null) {
				// An absent world name becomes "" here, and the resulting Location then carries
				// whatever Bukkit.getWorld returns for it.
				World world = Bukkit.getWorld(fc.getString("anvils." + anvil + ".world", ""));
				double x = fc.getDouble("anvils." + anvil + ".x");
				double y = fc.getDouble("anvils." + anvil + ".y");
				double z = fc.getDouble("anvils." + anvil + ".z");
				Location loc = new Location(world, x, y, z);
				// Constructing the Anvil is what registers it; the result needs no other
				// reference.
				new Anvil(loc);
			}
		}
	}

}
