package org.bukkit;

import java.util.Objects;

/**
 * Stand-in for the Bukkit API's Location: a point in a world.
 */
public class Location {
	
	private final World world;
	private final double x, y, z;
	
	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public World getWorld() {
		return world;
	}
	
	public double getX() {
		return x;
	}
	
	public double getY() {
		return y;
	}
	
	public double getZ() {
		return z;
	}
	
	public int getBlockX() {
		return (int) Math.floor(x);
	}
	
	public int getBlockY() {
		return (int) Math.floor(y);
	}
	
	public int getBlockZ() {
		return (int) Math.floor(z);
	}
	
	/**
	 * Bukkit's Location also compares yaw and pitch and defines a matching hashCode; this stub has
	 * neither.
	 */
	@Override
	public boolean equals(Object o) {
		if(!(o instanceof Location)) return false;
		Location l = (Location) o;
		return Objects.equals(world, l.world) && x == l.x && y == l.y && z == l.z;
	}

}
