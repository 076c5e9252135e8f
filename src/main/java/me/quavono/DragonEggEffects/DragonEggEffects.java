/*
 * Sets up the plugin when it is enabled. It creates the two item-data keys that tag GUI items,
 * builds the config and message managers, and wires the dragonegg command to one CommandManager
 * for both execution and tab completion. It then registers the menu listener and starts the
 * repeating effect task. Other classes reach the keys and managers through the getters, which
 * return null until onEnable has assigned them.
 */
package me.quavono.DragonEggEffects;

import me.quavono.DragonEggEffects.commands.CommandManager;
import me.quavono.DragonEggEffects.config.ConfigManager;
import me.quavono.DragonEggEffects.listeners.MenuListener;
import me.quavono.DragonEggEffects.tasks.EffectTask;
import me.quavono.DragonEggEffects.utils.MessageManager;

import org.bukkit.NamespacedKey;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public class DragonEggEffects extends JavaPlugin {
	
	/**
	 * Namespaced under this plugin; GUI items store their action string under this key and any
	 * extra value, such as an effect key, under guiDataKey.
	 */
	private NamespacedKey guiActionKey;
	private NamespacedKey guiDataKey;
	
	private ConfigManager configManager;
	private MessageManager messageManager;
	
	private EffectTask effectTask;
	
	@Override
	public void onEnable() {
		// Initialize PDC keys
		
		guiActionKey = new NamespacedKey(this, "gui_action");
		guiDataKey = new NamespacedKey(this, "gui_data");
		
		// Initialize Managers
		this.configManager = new ConfigManager(this);
		this.messageManager = new MessageManager(this);
		
		// Register Commands
		CommandManager commandManager = new CommandManager(this);
		
		// getCommand returns null when the command is not declared in the plugin description, so
		// the command is simply not registered instead of throwing.
		PluginCommand dragoneggCommand = this.getCommand("dragonegg");
		if (dragoneggCommand != null) {
			dragoneggCommand.setExecutor(commandManager);
			dragoneggCommand.setTabCompleter(commandManager);
		}
		
		// Register GUI listener
		getServer().getPluginManager().registerEvents(new MenuListener(this), this);
		
		// Start effect task
		this.effectTask = new EffectTask(this);
		// The first run happens immediately (delay 0), then it repeats every 20 ticks, which is
		// one second at the normal tick rate.
		this.effectTask.runTaskTimer(this, 0L, 20L);
	}
	
	@Override
	public void onDisable() {
		// The null checks cover a disable that happens before onEnable assigned these fields;
		// saving here writes menu edits held in memory to the config file.
		if (this.effectTask != null) this.effectTask.clearAll();
		if (this.configManager != null) this.configManager.save();
	}
	
	// Getters
	public NamespacedKey getGuiActionKey() { return guiActionKey; }
	public NamespacedKey getGuiDataKey() { return guiDataKey; }
	public ConfigManager getConfigManager() { return configManager; }
	public MessageManager getMessageManager() { return messageManager; }
}
