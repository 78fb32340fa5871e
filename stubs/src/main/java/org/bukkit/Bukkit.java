package org.bukkit;

/**
 * Stand-in for the Bukkit API's Bukkit: static access to the running stand-in server.
 */
public final class Bukkit {
	
	static Server server;
	
	public static World getWorld(String name) {
		return server.getWorld(name);
	}

}
