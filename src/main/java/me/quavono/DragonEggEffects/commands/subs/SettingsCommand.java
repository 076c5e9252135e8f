/*
 * Provides the "settings" subcommand, which opens the main settings menu for the player who ran it
 * and reports dragonegg.admin as its permission name.
 */
package me.quavono.DragonEggEffects.commands.subs;

import java.util.List;

import me.quavono.DragonEggEffects.DragonEggEffects;
import me.quavono.DragonEggEffects.commands.SubCommand;
import me.quavono.DragonEggEffects.gui.guis.MainSettingsGUI;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SettingsCommand implements SubCommand {
	
	private final DragonEggEffects plugin;
	
	public SettingsCommand(DragonEggEffects plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public String getName() { return "settings"; }
	
	@Override
	public String getPermission() { return "dragonegg.admin"; }
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		// Only a player can be shown an inventory, so any other sender gets no response at all.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			new MainSettingsGUI(plugin).open(player);
		}
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, String[] args) {
		// The subcommand takes no arguments, so it returns an empty, immutable suggestion list.
		return List.of();
	}
}
