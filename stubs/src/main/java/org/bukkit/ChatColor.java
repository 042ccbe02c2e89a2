// Stand-in for the Bukkit API (not Bukkit itself): the colours the plug-in names, printed as '§' and their code.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), DARK_GRAY('8'), GRAY('7'), WHITE('f'), GREEN('a'), AQUA('b'), RED('c'), DARK_RED('4'), GOLD('6');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "§" + code;
	}
}
