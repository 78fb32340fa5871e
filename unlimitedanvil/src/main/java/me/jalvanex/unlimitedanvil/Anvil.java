/*
 * Wraps a block location and registers every constructed instance in one shared static list.
 */
package me.jalvanex.unlimitedanvil;

import java.util.ArrayList;

import org.bukkit.Location;

public class Anvil {
	
	public static ArrayList<Anvil> anvilobjects = new ArrayList<Anvil>();
	private Location loc;
	
	public Anvil(Location loc) {
		this.loc = loc;
		// Nothing in this class ever removes list entries.
		anvilobjects.add(this);
	}
	
	public Location getLoc() {
		return loc;
	}

}
