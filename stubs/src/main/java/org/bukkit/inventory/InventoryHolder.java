// Stand-in for the Bukkit API (not Bukkit itself): what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
