package me.quavono.DragonEggEffects.gui;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.quavono.DragonEggEffects.DragonEggEffects;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * A chest menu. It holds its own inventory, so MenuListener finds the menu from the clicked inventory's holder.
 */
public abstract class BaseGUI implements InventoryHolder {
	
	protected final DragonEggEffects plugin;
	protected Inventory inventory;
	
	protected BaseGUI(DragonEggEffects plugin) { this.plugin = plugin; }
	
	public abstract void open(Player player);
	
	public abstract void handleClick(InventoryClickEvent event);
	
	@Override
	public Inventory getInventory() { return inventory; }
	
	/**
	 * Item names and lore are italic unless told otherwise.
	 */
	protected Component noItalic(Component component) { return component.decoration(TextDecoration.ITALIC, false); }
	
	/**
	 * Shows a key such as "fire_resistance" as "Fire Resistance".
	 */
	protected String capitalize(String key) {
		return Arrays.stream(key.split("_")).map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
				.collect(Collectors.joining(" "));
	}
	
	/**
	 * Fills only the empty slots, with panes that carry no action.
	 */
	protected void fillWithPanes(Inventory inventory) {
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) == null) inventory.setItem(slot, new ItemStack(Material.GRAY_STAINED_GLASS_PANE));
		}
	}
	
	protected ItemStack createActionItem(Material material, Component name, List<Component> lore, String action) {
		return createDataItem(material, name, lore, action, null);
	}
	
	/**
	 * The menus' handleClick read the action and data back from these tags.
	 */
	protected ItemStack createDataItem(Material material, Component name, List<Component> lore, String action, String data) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.displayName(noItalic(name));
		meta.lore(lore.stream().map(this::noItalic).toList());
		meta.getPersistentDataContainer().set(plugin.getGuiActionKey(), PersistentDataType.STRING, action);
		if (data != null) meta.getPersistentDataContainer().set(plugin.getGuiDataKey(), PersistentDataType.STRING, data);
		item.setItemMeta(meta);
		return item;
	}
}
