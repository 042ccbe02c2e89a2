// Stand-in for the Bukkit API (not Bukkit itself): a player on the stand-in server. What the player is sent, and a kick, is printed with the name.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final boolean op;
	private Inventory openInventory;

	public Player(Server server, String name, boolean op) {
		this.server = server;
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String permission) {
		String given = server.getPermissionDefault(permission);
		return given.equals("true") || given.equals(op ? "op" : "not op");
	}

	public void sendMessage(String message) {
		System.out.println("to " + name + ": " + message);
	}

	public void kickPlayer(String message) {
		server.players.remove(name);
		System.out.println(name + " was kicked: " + message);
	}

	/**
	 * Gives null when no inventory is open in this stub, unlike Bukkit, which then gives the
	 * player's own crafting view.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		System.out.println(name + " opened " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			System.out.println("  " + slot + ": " + (item == null ? "" : item.getType() + " " + item.getItemMeta().getDisplayName()));
		}
	}

	public void closeInventory() {
		openInventory = null;
		System.out.println(name + " closed the inventory");
	}
}
