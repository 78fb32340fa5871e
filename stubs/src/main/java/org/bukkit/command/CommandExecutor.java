package org.bukkit.command;

/**
 * Stand-in for the Bukkit API's CommandExecutor: runs a plug-in's command.
 */
public interface CommandExecutor {
	
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);

}
