// Stand-in for the Bukkit API (not Bukkit itself): the dye colours the menu uses, with their block data.
package org.bukkit;

public enum DyeColor {
	ORANGE(1), YELLOW(4), GRAY(7), BLUE(11), GREEN(13), RED(14);

	private final byte data;

	DyeColor(int data) {
		this.data = (byte) data;
	}

	public byte getDyeData() {
		return data;
	}
}
