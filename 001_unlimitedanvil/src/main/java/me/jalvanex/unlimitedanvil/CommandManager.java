package me.jalvanex.unlimitedanvil;

import java.util.HashSet;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandManager implements CommandExecutor{

	/**
	 * The '&' codes are turned into section-sign colour codes once, when the class loads.
	 */
	public static String prefix = ChatColor.translateAlternateColorCodes('&', "&7[&6UnlimitedAnvil&7] ");
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equals("unlimitedanvil")) {
			if(sender instanceof Player) {
				Player player = (Player) sender;
				player.sendMessage("Size: " + Anvil.anvilobjects.size());
				if (args.length == 1) {
					// A null set makes only air transparent; 100 is the sight range in blocks.
					Block block = player.getTargetBlock((HashSet<Byte>) null, 100);
					if (block.getType() == Material.ANVIL) {
						if (args[0].equalsIgnoreCase("remove")) {
							AnvilManager.getManager().removeAnvil(player, block.getLocation());
						} else if (args[0].equalsIgnoreCase("create")) {
							AnvilManager.getManager().createAnvil(block.getLocation());
							player.sendMessage(prefix + ChatColor.GREEN + "Anvil created!");
						}
					} else {
						player.sendMessage(prefix + ChatColor.RED + "Must be looking at an anvil!");
					}
				} else {
					player.sendMessage(prefix + ChatColor.RED + "Usage: /unlimitedanvil [create/remove]");
				}
			} else {
				sender.sendMessage(prefix + ChatColor.RED + "Console can't execute this command!");
			}
		}
		// Always true, so Bukkit never prints the command's usage text even when the arguments are
		// wrong.
		return true;
	}
}
