/*
 * Handles the unlimitedanvil command: a player with ua.use who is looking at an anvil can register
 * or remove that anvil's location through the AnvilManager singleton, and gets chat feedback.
 */
package me.jalvanex.unlimitedanvil;

import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor {
	
	/**
	 * Built once when the class loads, turning the & codes into chat colors.
	 */
	public static String prefix = ChatColor.translateAlternateColorCodes('&', "&7[&6UnlimitedAnvil&7] ");
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if(cmd.getName().equals("unlimitedanvil")) {
			if(!(sender instanceof Player)) {
				sender.sendMessage(prefix + ChatColor.RED + "Console can't execute this command!");
				return true;
			}
			Player player = (Player) sender;
			
			if(player.hasPermission("ua.use")) {
				if(args.length != 1) {
					player.sendMessage(prefix + ChatColor.RED + "Usage: /unlimitedanvil [create/remove]");
					return true;
				}
				
				// A null set means only air is treated as see-through, and the search stops at 100
				// blocks.
				Block block = player.getTargetBlock((Set<Material>) null, 100);
				if(block.getType() == Material.ANVIL) {
					// Any argument other than create or remove, on an anvil, does nothing and
					// sends no reply.
					if(args[0].equalsIgnoreCase("remove")) {
						AnvilManager.getManager().removeAnvil(player, block.getLocation(), false);
					} else if(args[0].equalsIgnoreCase("create")) {
						AnvilManager.getManager().createAnvil(block.getLocation());
						player.sendMessage(prefix + ChatColor.GREEN + "Anvil created!");
					}
				} else player.sendMessage(prefix + ChatColor.RED + "Must be looking at an anvil!");
				
			} else player.sendMessage(prefix + ChatColor.RED + "You don't have permission to do this!");
			
		}
		
		// Always true, so Bukkit never prints the registered usage text.
		return true;
	}

}
