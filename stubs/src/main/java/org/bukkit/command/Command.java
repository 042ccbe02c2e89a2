// Stand-in for the Bukkit API (not Bukkit itself): a command that a plug-in declares in plugin.yml.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
