// Stand-in for the Bukkit API (not Bukkit itself): a class with event handlers.
package org.bukkit.event;

public interface Listener {
}
