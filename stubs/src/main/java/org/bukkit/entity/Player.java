// Stand-in for the Paper API: a player online.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends HumanEntity, CommandSender {
	
	PlayerInventory getInventory();
	
	UUID getUniqueId();
	
	boolean addPotionEffect(PotionEffect effect);
	
	void removePotionEffect(PotionEffectType type);
	
	InventoryView openInventory(Inventory inventory);
}
