// Stand-in for the Paper API: a kind of potion effect, as Registry.EFFECT lists them.
package org.bukkit.potion;

import org.bukkit.Color;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public abstract class PotionEffectType implements Keyed {
	
	private final NamespacedKey key;
	private final Color color;
	
	protected PotionEffectType(NamespacedKey key, Color color) {
		this.key = key;
		this.color = color;
	}
	
	@Override
	public NamespacedKey getKey() { return key; }
	
	public Color getColor() { return color; }
}
