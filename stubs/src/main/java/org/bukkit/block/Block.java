package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for the Bukkit API's Block: one block of a world, with its type and data value.
 */
public class Block {
	
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	
	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public Material getType() {
		return type;
	}
	
	/**
	 * Changes the type and keeps the data value.
	 */
	public void setType(Material type) {
		this.type = type;
	}
	
	public byte getData() {
		return data;
	}
	
	public void setData(byte data) {
		this.data = data;
	}
	
	public Location getLocation() {
		return new Location(world, x, y, z);
	}
	
	/**
	 * The face that leads from this block to the given one: SELF for this block, null when the
	 * other block is not next to it.
	 */
	public BlockFace getFace(Block block) {
		for(BlockFace face : BlockFace.values()) {
			if(block.x - x == face.modX && block.y - y == face.modY && block.z - z == face.modZ) return face;
		}
		return null;
	}

}
