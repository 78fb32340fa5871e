package org.bukkit;

/**
 * Stand-in for the Bukkit API's Material: the block types the plug-in and the console use.
 */
public enum Material {
	AIR, ANVIL, STONE
}
