/*
 * Builds a six-row menu with one potion item per registered effect that fits. An item is green
 * with Active lore when its effect is in the config map and yellow otherwise, and Back and Reset
 * buttons sit at the ends of the bottom row. Each potion is tagged with the select_effect action
 * and the effect's key path. handleClick reads these tags to return to the main menu, clear every
 * effect, or open the level selector for the chosen effect.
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
import org.bukkit.Registry;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffectType;

/**
 * GUI for browsing and selecting Minecraft potion effects. Displays all available
 * potion effects and lets the player pick one to configure.
 */
public class EffectBrowserGUI extends BaseGUI {
	
	public EffectBrowserGUI(DragonEggEffects plugin) { super(plugin); }
	
	/**
	 * Opens the effect browser GUI for the given player.
	 * Displays all available potion effects with their current status.
	 *
	 * @param player The player to open the GUI for
	 */
	@Override
	public void open(Player player) {
		this.inventory = Bukkit.createInventory(this, 54, Component.text("Select Potion Effect"));
		
		// count is the effect's position in registry iteration order. Counts 0–35 fill slots 0–35,
		// and later counts shift by 3, so count 36 lands in slot 39 and slots 36–38 stay free.
		int count = 0;
		for (PotionEffectType type : Registry.EFFECT) {
			int slot;
			if (count <= 35) slot = count;
			else slot = count + 3;
			
			// Slots 45 and 53 hold the Back and Reset buttons, and slot 54 onward lies outside the
			// inventory. Effects at counts 42 and 50, and from 51 upward, are therefore not
			// placed, but count still advances so that the later mapping stays aligned.
			if (slot >= 54 || slot == 45 || slot == 53) {
				count++;
				continue;
			}
			
			boolean active = plugin.getConfigManager().getEffects().containsKey(type);
			ItemStack item = new ItemStack(Material.POTION);
			// A potion's item meta is a PotionMeta, which allows the bottle to be tinted with the
			// effect's colour.
			PotionMeta meta = (PotionMeta) item.getItemMeta();
			
			if (meta != null) {
				meta.displayName(noItalic(Component.text(capitalize(
						type.getKey().getKey()), active ? NamedTextColor.GREEN : NamedTextColor.YELLOW)));
				meta.lore(List.of(noItalic(Component.text(
						active ? "Status: Active" : "Status: Inactive", NamedTextColor.GRAY))));
				meta.setColor(type.getColor());
				meta.getPersistentDataContainer().set(this.plugin.getGuiActionKey(),
						PersistentDataType.STRING, "select_effect");
				meta.getPersistentDataContainer().set(this.plugin.getGuiDataKey(),
						PersistentDataType.STRING, type.getKey().getKey());
				item.setItemMeta(meta);
			}
			inventory.setItem(slot, item);
			count++;
		}
		
		fillWithPanes(inventory);
		
		inventory.setItem(45, createActionItem(Material.ARROW, Component.text("Back", NamedTextColor.RED),
				new ArrayList<>(), "back_to_main"));
		
		inventory.setItem(53, createActionItem(Material.TNT, Component.text("Reset All Effects", NamedTextColor.DARK_RED),
				List.of(Component.text("Removes all active egg effects.", NamedTextColor.GRAY)), "reset_effects"));
		
		player.openInventory(inventory);
	}
	
	@Override
	public void handleClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		ItemStack clicked = event.getCurrentItem();
		// Clicks on empty slots or on items without meta are ignored, and so are items that carry
		// no action tag.
		if (clicked == null || clicked.getItemMeta() == null) return;
		
		PersistentDataContainer pdc = clicked.getItemMeta().getPersistentDataContainer();
		String action = pdc.get(plugin.getGuiActionKey(), PersistentDataType.STRING);
		
		if (action == null) return;
		
		switch (action) {
			case "back_to_main" -> {
				new MainSettingsGUI(plugin).open(player);
			}
			case "reset_effects" -> {
				// clearEffects also calls save, so a reset is written to the file at once, and
				// reopening the menu redraws every potion as Inactive.
				plugin.getConfigManager().clearEffects();
				plugin.getMessageManager().sendMessage(player, "All Dragon Egg effects have been reset.");
				open(player);
			}
			case "select_effect" -> {
				// The data tag holds a key path such as speed, which the level selector resolves
				// in the minecraft namespace.
				String effectKey = pdc.get(plugin.getGuiDataKey(), PersistentDataType.STRING);
				if (effectKey != null) {
					new LevelSelectorGUI(plugin, effectKey).open(player);
				}
			}
		}
	}
}
