package org.bukkit.entity;

import java.io.PrintStream;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

/**
 * Stand-in for the Bukkit API's Player: one player whose eyes stay at a fixed spot; he looks where
 * the console turns him, holds the permissions granted to him, and what he is sent is printed with
 * his name.
 */
public class Player implements CommandSender {
	
	private final String name;
	private final Location eye;
	private final PrintStream out;
	private final Set<String> permissions = new HashSet<>();
	private double dx, dy, dz = 1;
	
	public Player(String name, Location eye, PrintStream out) {
		this.name = name;
		this.eye = eye;
		this.out = out;
	}
	
	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + ChatColor.stripColor(message));
	}
	
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}
	
	public void addPermission(String permission) {
		permissions.add(permission);
	}
	
	/**
	 * Turns the player's line of sight towards the given point.
	 */
	public void lookAt(double x, double y, double z) {
		dx = x - eye.getX();
		dy = y - eye.getY();
		dz = z - eye.getZ();
		double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
		dx /= length;
		dy /= length;
		dz /= length;
	}
	
	/**
	 * Steps along the line of sight from the eyes and returns the first block that is not
	 * transparent (with a null set only AIR is), or the block at maxDistance.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Set<Material> seeThrough = transparent == null ? EnumSet.of(Material.AIR) : transparent;
		Block block = null;
		for(double d = 0; d <= maxDistance; d += 0.05) {
			Location at = new Location(eye.getWorld(), eye.getX() + dx * d, eye.getY() + dy * d, eye.getZ() + dz * d);
			block = eye.getWorld().getBlockAt(at.getBlockX(), at.getBlockY(), at.getBlockZ());
			if(!seeThrough.contains(block.getType())) return block;
		}
		return block;
	}

}
