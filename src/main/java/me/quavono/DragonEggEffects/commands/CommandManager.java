/*
 * Routes each /dragonegg call to a registered subcommand. The constructor fills a name-keyed map.
 * onCommand looks up the lowercased first argument, checks that subcommand's own permission, and
 * runs it with the remaining arguments; a missing or unknown name gets a usage line instead.
 * onTabComplete offers the names of permitted subcommands for the first word and passes later
 * words to the chosen subcommand's completer.
 */
package me.quavono.DragonEggEffects.commands;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.quavono.DragonEggEffects.DragonEggEffects;
import me.quavono.DragonEggEffects.commands.subs.SettingsCommand;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Handles /dragonegg and hands its first argument on to the subcommand of that name.
 */
public class CommandManager implements CommandExecutor, TabCompleter {
	
	private final DragonEggEffects plugin;
	/**
	 * Insertion order sets the order of names in the usage line and in completions. Lookups
	 * lowercase the typed word, so only lowercase names can be reached.
	 */
	private final Map<String, SubCommand> subCommands = new LinkedHashMap<>();
	
	public CommandManager(DragonEggEffects plugin) {
		this.plugin = plugin;
		SubCommand settings = new SettingsCommand(plugin);
		subCommands.put(settings.getName(), settings);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		SubCommand sub = args.length == 0 ? null : subCommands.get(args[0].toLowerCase(Locale.ROOT));
		if (sub == null) {
			plugin.getMessageManager().sendMessage(sender, "Usage: /" + label + " <" + String.join("|", subCommands.keySet()) + ">");
		} else if (!sender.hasPermission(sub.getPermission())) {
			plugin.getMessageManager().sendMessage(sender, "&cYou do not have permission to use this command.");
		} else {
			// Drops the subcommand's own word, so "settings x" reaches it as ["x"] and a bare
			// "settings" as an empty array.
			sub.execute(sender, Arrays.copyOfRange(args, 1, args.length));
		}
		return true;
	}
	
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		if (args.length == 1) {
			return subCommands.values().stream().filter(sub -> sender.hasPermission(sub.getPermission()))
					.map(SubCommand::getName).filter(name -> name.startsWith(args[0].toLowerCase(Locale.ROOT))).toList();
		}
		SubCommand sub = subCommands.get(args[0].toLowerCase(Locale.ROOT));
		return sub == null ? List.of() : sub.onTabComplete(sender, Arrays.copyOfRange(args, 1, args.length));
	}
}
