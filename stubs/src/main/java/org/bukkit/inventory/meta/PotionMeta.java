// Stand-in for the Paper API: a potion's meta, with its colour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface PotionMeta extends ItemMeta {
	
	void setColor(Color color);
}
