// Stand-in for the Paper API: static access to the running server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
	
	private static Server server;
	
	private Bukkit() {}
	
	public static Server getServer() { return server; }
	
	/**
	 * Replaces any earlier server here, unlike Bukkit, which throws once one is set.
	 */
	public static void setServer(Server server) { Bukkit.server = server; }
	
	public static Inventory createInventory(InventoryHolder owner, int size, Component title) {
		return server.createInventory(owner, size, title);
	}
	
	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	
	public static Player getPlayer(UUID id) { return server.getPlayer(id); }
}
