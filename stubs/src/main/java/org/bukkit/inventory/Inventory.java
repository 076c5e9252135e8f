// Stand-in for the Paper API: slots of items.
package org.bukkit.inventory;

import org.bukkit.Material;

public interface Inventory {
	
	void setItem(int slot, ItemStack item);
	
	ItemStack getItem(int slot);
	
	int getSize();
	
	boolean contains(Material material);
	
	InventoryHolder getHolder();
}
