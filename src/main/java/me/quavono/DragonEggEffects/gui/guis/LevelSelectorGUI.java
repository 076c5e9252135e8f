/*
 * Builds a four-row menu for a single effect, titled with its key path. Five level buttons sit in
 * the second row, with Back and Remove buttons in the bottom row. Each level button carries the
 * set_level action and its zero-based amplifier as data. handleClick resolves the stored key to an
 * effect type, then sets its amplifier, removes it or goes back, and each path reopens the effect
 * browser so the statuses are redrawn. Changes stay in the ConfigManager map until it is saved.
 */
package me.quavono.DragonEggEffects.gui.guis;

import java.util.ArrayList;
import java.util.List;

import me.quavono.DragonEggEffects.DragonEggEffects;
import me.quavono.DragonEggEffects.gui.BaseGUI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;

/**
 * GUI for selecting the amplifier level of a specific potion effect.
 * Allows users to choose from levels 1-5 for any given effect.
 */
public class LevelSelectorGUI extends BaseGUI {
	
	/**
	 * This is the key path without a namespace, as passed from the effect browser's data tag.
	 */
	private final String effectKey;
	
	public LevelSelectorGUI(DragonEggEffects plugin, String effectKey) {
		super(plugin);
		this.effectKey = effectKey;
	}
	
	/**
	 * Opens the level selector GUI for the given player.
	 * Displays buttons for levels 1-5 and control options.
	 *
	 * @param player The player to open the GUI for
	 */
	@Override
	public void open(Player player) {
		this.inventory = Bukkit.createInventory(this, 36, Component.text("Level: " + capitalize(this.effectKey)));
		fillWithPanes(this.inventory);
		
		// Level 1-5 buttons
		int[] amplifiers = {0, 1, 2, 3, 4};
		// In a 9-wide inventory these are the middle five slots of the second row, and index i
		// pairs amplifier i with slot 11 + i.
		int[] slots = {11, 12, 13, 14, 15};
		
		for (int i = 0; i < amplifiers.length; i++) {
			// The label adds one, so amplifier 0 reads Level 1, while the data tag keeps the raw
			// amplifier.
			ItemStack item = createDataItem(Material.AZURE_BLUET, Component.text("Level " +
					(amplifiers[i] + 1), NamedTextColor.GREEN), List.of(Component.text(
					"Apply this level to the egg.", NamedTextColor.GRAY)), "set_level",
					String.valueOf(amplifiers[i]));
			
			inventory.setItem(slots[i], item);
		}
		
		// Back to browser button
		inventory.setItem(27, createActionItem(Material.ARROW, Component.text("Back", NamedTextColor.RED),
				new ArrayList<>(), "back_to_browser"));
		
		// Remove effect button
		inventory.setItem(31, createActionItem(Material.BARRIER, Component.text("Remove Effect", NamedTextColor.RED),
				new ArrayList<>(), "remove_effect"));
		
		player.openInventory(inventory);
	}
	
	@Override
	public void handleClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		ItemStack clicked = event.getCurrentItem();
		if (clicked == null || clicked.getItemMeta() == null) return;
		
		ItemMeta meta = clicked.getItemMeta();
		String action = meta.getPersistentDataContainer().get(plugin.getGuiActionKey(), PersistentDataType.STRING);
		
		if (action == null) return;
		
		// The key is resolved on every click; if it does not map to a registered effect, every
		// action, including Back, does nothing.
		PotionEffectType type = Registry.EFFECT.get(NamespacedKey.minecraft(effectKey));
		if (type == null) return;
		
		switch (action) {
			case "back_to_browser" -> {
				new EffectBrowserGUI(plugin).open(player);
			}
			case "remove_effect" -> {
				plugin.getConfigManager().removeEffect(type);
				new EffectBrowserGUI(plugin).open(player);
			}
			case "set_level" -> {
				String data = meta.getPersistentDataContainer().get(plugin.getGuiDataKey(), PersistentDataType.STRING);
				if (data != null) {
					// For example, the Level 3 button stores "2", which gives amplifier 2;
					// addEffect replaces any amplifier already set for this effect.
					int amp = Integer.parseInt(data);
					plugin.getConfigManager().addEffect(type, amp);
					new EffectBrowserGUI(plugin).open(player);
				}
			}
		}
	}
}
