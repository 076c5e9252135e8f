package me.quavono.DragonEggEffects.listeners;

import me.quavono.DragonEggEffects.DragonEggEffects;
import me.quavono.DragonEggEffects.gui.BaseGUI;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class MenuListener implements Listener {
	
	private final DragonEggEffects plugin;
	
	public MenuListener(DragonEggEffects plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// Menus are known by their holder, not their title, so a chest with the same title stays usable.
		if (event.getInventory().getHolder() instanceof BaseGUI gui) {
			// Cancelled first, so no menu item can be taken whatever the menu does with the click.
			event.setCancelled(true);
			gui.handleClick(event);
		}
	}
}
