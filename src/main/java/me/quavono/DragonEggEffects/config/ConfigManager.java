/*
 * Keeps the plugin's settings in memory as an enabled flag and a map from effect type to
 * amplifier. Both are read from config.yml at construction and written back by save. Menu edits
 * change only these fields, so nothing reaches disk until save runs, either directly or through
 * clearEffects.
 */
package me.quavono.DragonEggEffects.config;

import java.util.HashMap;
import java.util.Map;

import me.quavono.DragonEggEffects.DragonEggEffects;

import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.potion.PotionEffectType;

public class ConfigManager {
	
	private final DragonEggEffects plugin;
	private boolean enabled;
	/**
	 * The values are zero-based amplifiers, and the menus display them plus one, so 0 means level
	 * 1.
	 */
	private final Map<PotionEffectType, Integer> effects = new HashMap<>();
	
	public ConfigManager(DragonEggEffects plugin) {
		this.plugin = plugin;
		load();
	}
	
	public void load() {
		plugin.saveDefaultConfig();
		plugin.reloadConfig();
		FileConfiguration config = plugin.getConfig();
		
		// The flag falls back to true when the key is missing.
		this.enabled = config.getBoolean("plugin-enabled", true);
		this.effects.clear();
		
		ConfigurationSection section = config.getConfigurationSection("applied-effects");
		if (section != null) {
			for (String key : section.getKeys(false)) {
				// The key is lowercased and looked up in the minecraft namespace, so "Speed"
				// becomes minecraft:speed; a name that does not resolve is dropped without notice.
				PotionEffectType type = Registry.EFFECT.get(NamespacedKey.minecraft(key.toLowerCase()));
				if (type != null) {
					this.effects.put(type, section.getInt(key));
				}
			}
		}
	}
	
	public void save() {
		FileConfiguration config = plugin.getConfig();
		config.set("plugin-enabled", this.enabled);
		
		// Clearing the section first stops effects removed from the map from lingering in the
		// file.
		config.set("applied-effects", null);
		for (Map.Entry<PotionEffectType, Integer> entry : this.effects.entrySet()) {
			// Writes only the key path, for example speed, and load restores the minecraft
			// namespace when reading it back.
			config.set("applied-effects." + entry.getKey().getKey().getKey(), entry.getValue());
		}
		plugin.saveConfig();
	}
	
	// Cleanup Method
	
	public void clearEffects() {
		this.effects.clear();
		save();
	}
	
	// Getters and Setters
	
	public boolean isEnabled() { return enabled; }
	
	public void setEnabled(boolean enabled) { this.enabled = enabled; }
	
	/**
	 * Returns the backing map itself rather than a copy.
	 */
	public Map<PotionEffectType, Integer> getEffects() { return effects; }
	
	public void addEffect(PotionEffectType type, int amplifier) { effects.put(type, amplifier); }
	
	public void removeEffect(PotionEffectType type) { effects.remove(type); }
}
