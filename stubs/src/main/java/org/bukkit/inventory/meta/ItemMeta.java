// Stand-in for the Paper API: an item's name, lore and tags.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.persistence.PersistentDataContainer;

public interface ItemMeta extends Cloneable {
	
	Component displayName();
	
	void displayName(Component name);
	
	List<Component> lore();
	
	void lore(List<? extends Component> lore);
	
	PersistentDataContainer getPersistentDataContainer();
	
	ItemMeta clone();
}
