package me.quavono.DragonEggEffects.commands;

import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Interface for Dragon Egg plugin subcommands. Defines the contract for executing commands
 * and handling tab completions for specific subcommands.
 */
public interface SubCommand {
	
	String getName();
	
	/**
	 * Permission node tied to this subcommand, such as dragonegg.admin for settings.
	 */
	String getPermission();
	
	void execute(CommandSender sender, String[] args);
	
	List<String> onTabComplete(CommandSender sender, String[] args);
}
