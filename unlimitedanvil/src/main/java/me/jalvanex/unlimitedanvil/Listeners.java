package me.jalvanex.unlimitedanvil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Contains all listeners for the plugin
 */
public class Listeners implements Listener {

	/**
	 * Don't allow anvils to have a use counter
	 * @param e The event to check
	 */
	@EventHandler
	@SuppressWarnings("deprecation")
	public void onAnvilUse(PlayerInteractEvent e) {

		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block block = e.getClickedBlock();
			if(block.getType() == Material.ANVIL) {
				if(AnvilManager.getManager().isAnvil(block.getLocation())) {

					byte data = block.getData();
					// The type is set again before the data so that setData acts on an anvil
					// block.
					block.setType(Material.ANVIL);
					
					System.out.print(data);

					// Reset damaged anvil data values to an undamaged one
					// with the same facing, which the two low bits hold; 0 to 3 are undamaged.
					if(data > 3) block.setData((byte) (data & 3));
					
				}
			}
		}
	}

	@EventHandler
	public void onAnvilBreak(BlockBreakEvent e) {
		
		Block block = e.getBlock();
		Player player = e.getPlayer();
		
		if(block.getType() == Material.ANVIL) {
			if(AnvilManager.getManager().isAnvil(block.getLocation())) {
				AnvilManager.getManager().removeAnvil(player, block.getLocation(), true);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	public byte getDirection(Block block) {

		// Stays 0 when none of the faces below match.
		byte d = 0;

		if(block.getFace(block) == BlockFace.WEST) d = 1;
		else if(block.getFace(block) == BlockFace.EAST) d = 0;
		else if(block.getFace(block) == BlockFace.NORTH) d = 3;
		else if(block.getFace(block) == BlockFace.SOUTH) d = 2;

		System.out.println(block.getFace(block));
		System.out.println(d);
		
		return d;

	}

	/**
	 * Maps a clicked block face to an undamaged anvil's orientation data value.
	 */
	public byte getDirection(BlockFace dir) {
		// UP, DOWN and any other face fall through to 0, the same as EAST.
		byte d = 0;
		if (dir == BlockFace.WEST) {
			d = 1;
		} else if (dir == BlockFace.EAST) {
			d = 0;
		} else if (dir == BlockFace.NORTH) {
			d = 3;
		} else if (dir == BlockFace.SOUTH) {
			d = 2;
		}
		return d;
	}

}
