// Stand-in for the Bukkit API (not Bukkit itself): the materials the menu uses.
package org.bukkit;

public enum Material {
	STAINED_CLAY, STAINED_GLASS_PANE
}
