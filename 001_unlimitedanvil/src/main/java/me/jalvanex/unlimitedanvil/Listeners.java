package me.jalvanex.unlimitedanvil;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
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
	public void onAnvilUse(PlayerInteractEvent e) {
		// Only block right-clicks are handled; for this action getClickedBlock is non-null.
		if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Block block = e.getClickedBlock();
			if (block.getType() == Material.ANVIL && AnvilManager.getManager().isAnvil(block.getLocation())) {
				BlockFace face = e.getBlockFace();
				// Writing a fresh orientation value resets the damage bits, so the registered
				// anvil reads as undamaged again.
				block.setData(getDirection(face));
			}
		}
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
