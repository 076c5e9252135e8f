/*
 * Builds the three-row root settings menu. A dragon egg in the top centre lists the configured
 * effects, a brewing stand opens the effect browser, and a toggle's material, text and colour show
 * the config's enabled flag. handleClick reads the clicked item's action tag and either flips that
 * flag and reopens this menu, or moves to the effect browser. Any other action is ignored, and the
 * flag change stays in memory until ConfigManager saves it.
 */
package me.quavono.DragonEggEffects.gui.guis;

import java.util.ArrayList;
import java.util.List;

import me.quavono.DragonEggEffects.DragonEggEffects;
import me.quavono.DragonEggEffects.gui.BaseGUI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class MainSettingsGUI extends BaseGUI {
	
	public MainSettingsGUI(DragonEggEffects plugin) { super(plugin); }
	
	@Override
	public void open(Player player) {
		this.inventory = Bukkit.createInventory(this, 27, Component.text("Dragon Egg Settings",
				NamedTextColor.DARK_PURPLE, TextDecoration.BOLD));
		
		fillWithPanes(this.inventory);
		
		ItemStack egg = new ItemStack(Material.DRAGON_EGG);
		ItemMeta eggMeta = egg.getItemMeta();
		if (eggMeta != null) {
			eggMeta.displayName(noItalic(Component.text("Current Effects Preview", NamedTextColor.LIGHT_PURPLE)));
			List<Component> lore = new ArrayList<>();
			// Adds one line per configured effect with its level shown one-based, so speed at
			// amplifier 1 ends in 2; the lines follow HashMap order, which is not fixed.
			plugin.getConfigManager().getEffects().forEach((type, amp) ->
					lore.add(noItalic(Component.text("\u2022 " + capitalize(type.getKey().getKey()) +
					" " + (amp + 1), NamedTextColor.GREEN))));
			// With no effects configured, the tooltip still shows a None line instead of being
			// empty.
			if (lore.isEmpty()) lore.add(noItalic(Component.text("None", NamedTextColor.GRAY)));
			eggMeta.lore(lore);
			egg.setItemMeta(eggMeta);
		}
		// Slot 4 is the centre of the top row, and slots 11 and 15 sit two slots either side of
		// the centre of the middle row.
		this.inventory.setItem(4, egg);
		
		ItemStack edit = createActionItem(Material.BREWING_STAND,
				Component.text("Edit Potion Effects", NamedTextColor.YELLOW),
				List.of(Component.text("Click to manage effects given by the egg.", NamedTextColor.GRAY)),
				"open_effect_browser");
		this.inventory.setItem(11, edit);
		
		boolean isEnabled = this.plugin.getConfigManager().isEnabled();
		// The toggle shows a lime pane with green text when the plugin is enabled and a red pane
		// with red text when it is disabled, so the state is visible before clicking.
		ItemStack toggle = createActionItem(isEnabled ? Material.LIME_STAINED_GLASS_PANE :
						Material.RED_STAINED_GLASS_PANE,
				Component.text("Plugin: " + (isEnabled ? "ENABLED" : "DISABLED"),
						isEnabled ? NamedTextColor.GREEN :
						NamedTextColor.RED),
				List.of(Component.text("Click to toggle plugin state.", NamedTextColor.GRAY)),
				"toggle_plugin");
		this.inventory.setItem(15, toggle);
		
		player.openInventory(this.inventory);
	}
	
	@Override
	public void handleClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		ItemStack clicked = event.getCurrentItem();
		if (clicked == null || clicked.getItemMeta() == null) return;
		
		String action = clicked.getItemMeta().getPersistentDataContainer().get(
				this.plugin.getGuiActionKey(), PersistentDataType.STRING);
		if (action == null) return;
		
		switch (action) {
			case "toggle_plugin" -> {
				// This changes only the in-memory flag, and reopening rebuilds the menu so the
				// toggle shows the new state.
				plugin.getConfigManager().setEnabled(!plugin.getConfigManager().isEnabled());
				open(player);
			}
			case "open_effect_browser" -> {
				new EffectBrowserGUI(plugin).open(player);
			}
		}
	}
}
