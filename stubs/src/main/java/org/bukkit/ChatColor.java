package org.bukkit;

/**
 * Stand-in for the Bukkit API's ChatColor: the colours the plug-in uses, handed on to
 * bungeecord-chat's ChatColor, which gives the same section-sign codes.
 */
public enum ChatColor {
	GREEN(net.md_5.bungee.api.ChatColor.GREEN), RED(net.md_5.bungee.api.ChatColor.RED);
	
	private final net.md_5.bungee.api.ChatColor color;
	
	ChatColor(net.md_5.bungee.api.ChatColor color) {
		this.color = color;
	}
	
	/**
	 * Turns each altColorChar followed by a colour or format code into the section-sign code.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
	}
	
	@Override
	public String toString() {
		return color.toString();
	}

}
