// Stand-in for the Paper API: an item whose meta is handed out and taken back as a copy, as in the game.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class ItemStack {
	
	private final Material type;
	private ItemMeta meta;
	
	public ItemStack(Material type) {
		this.type = type;
		this.meta = type == Material.POTION ? new Potion() : new Meta();
	}
	
	public Material getType() { return type; }
	
	public ItemMeta getItemMeta() { return meta.clone(); }
	
	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
		return true;
	}
	
	private static class Meta implements ItemMeta {
		
		private Component name;
		/**
		 * Lore starts as an empty list here, where Paper's lore() gives null for an item without
		 * lore.
		 */
		private List<Component> lore = List.of();
		private Map<NamespacedKey, Object> data = new HashMap<>();
		
		@Override
		public Component displayName() { return name; }
		
		@Override
		public void displayName(Component name) { this.name = name; }
		
		@Override
		public List<Component> lore() { return lore; }
		
		@Override
		public void lore(List<? extends Component> lore) { this.lore = List.copyOf(lore); }
		
		@Override
		public PersistentDataContainer getPersistentDataContainer() {
			return new PersistentDataContainer() {
				@Override
				public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { data.put(key, value); }
				
				@Override
				@SuppressWarnings("unchecked")
				public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return (C) data.get(key); }
			};
		}
		
		@Override
		public Meta clone() {
			try {
				Meta copy = (Meta) super.clone();
				copy.data = new HashMap<>(data);
				return copy;
			} catch (CloneNotSupportedException e) {
				throw new AssertionError(e);
			}
		}
	}
	
	private static class Potion extends Meta implements PotionMeta {
		
		private Color color;
		
		@Override
		public void setColor(Color color) { this.color = color; }
	}
}
