// Stand-in for the Paper API: a command that plugin.yml declares, handed to the plug-in's executor.
package org.bukkit.command;

public final class PluginCommand extends Command {
	
	private CommandExecutor executor;
	private TabCompleter completer;
	
	public PluginCommand(String name) { super(name); }
	
	public CommandExecutor getExecutor() { return executor; }
	
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	
	public TabCompleter getTabCompleter() { return completer; }
	
	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
