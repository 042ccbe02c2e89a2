// Stand-in for the Bukkit API (not Bukkit itself): the server's console, which prints what it is sent.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		System.out.println(message);
	}
}
