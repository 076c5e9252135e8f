// Stand-in for the Paper API: what the server offers the plug-in.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	
	PluginManager getPluginManager();
	
	BukkitScheduler getScheduler();
	
	PluginCommand getPluginCommand(String name);
	
	Inventory createInventory(InventoryHolder owner, int size, Component title);
	
	Collection<? extends Player> getOnlinePlayers();
	
	Player getPlayer(UUID id);
}
