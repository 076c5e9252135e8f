// Stand-in for the Paper server: loads the plug-in that plugin.yml names and does the host's part for it (players,
// menus, commands, events and ticks). Its main method is a console that reads lines from standard input.
package paperstandin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	
	public final Sender console = new Sender("console");
	private final JavaPlugin plugin;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Consumer<Object>> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private long tick;
	
	/**
	 * Loads and enables the plug-in whose plugin.yml is on the classpath, with its data folder in pluginsFolder.
	 */
	@SuppressWarnings("unchecked")
	public StandInServer(File pluginsFolder) throws Exception {
		Bukkit.setServer(this);
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
		declared.forEach((name, options) -> {
			PluginCommand command = new PluginCommand(name);
			commands.put(name, command);
			((List<String>) options.getOrDefault("aliases", List.of())).forEach(alias -> commands.put(alias, command));
		});
		String name = (String) description.get("name");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, name, new File(pluginsFolder, name));
		plugin.onEnable();
	}
	
	/**
	 * Only calls onDisable: the plug-in's tasks stay scheduled and its listeners stay registered,
	 * whereas Paper cancels and unregisters them when it disables a plug-in.
	 */
	public void stop() { plugin.onDisable(); }
	
	public OnlinePlayer join(String name, boolean op) {
		OnlinePlayer player = new OnlinePlayer(name, op);
		players.put(name, player);
		return player;
	}
	
	/**
	 * Runs a command line typed without its slash, such as "de settings".
	 */
	public void command(CommandSender sender, String line) {
		String[] words = line.split(" ", -1);
		// The executor's boolean is ignored and plugin.yml permissions are not checked, where
		// Bukkit tests the command's permission first and sends its usage text when the executor
		// returns false.
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) sender.sendMessage(Component.text("Unknown command."));
		else command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
	
	public List<String> tab(CommandSender sender, String line) {
		String[] words = line.split(" ", -1);
		PluginCommand command = commands.get(words[0].toLowerCase());
		// A missing completer or a null result is not handled, where Bukkit falls back to the
		// executor if it completes and then to online player names.
		return command == null ? List.of() : command.getTabCompleter().onTabComplete(sender, command, words[0],
				Arrays.copyOfRange(words, 1, words.length));
	}
	
	/**
	 * Clicks a slot of the player's open menu; a click that no handler cancels takes the item out.
	 */
	public void click(OnlinePlayer player, int slot) {
		Inv menu = player.menu;
		if (menu == null || slot < 0 || slot >= menu.getSize()) return;
		InventoryClickEvent event = new InventoryClickEvent(player, menu, slot);
		handlers.forEach(handler -> handler.accept(event));
		if (!event.isCancelled()) menu.setItem(slot, null);
	}
	
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick++;
			for (OnlinePlayer player : players.values()) {
				player.effects.replaceAll((type, effect) -> effect.withDuration(effect.getDuration() - 1));
				player.effects.values().removeIf(effect -> effect.getDuration() <= 0);
			}
			for (Task task : tasks) {
				if (task.next <= tick) {
					task.next = tick + task.period;
					task.runnable.run();
				}
			}
		}
	}
	
	/**
	 * An item as the console shows it: material, then name and lore lines after bars.
	 */
	public static String describe(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		StringBuilder text = new StringBuilder(item.getType().name()).append(' ').append(plain(meta.displayName()));
		meta.lore().forEach(line -> text.append(" | ").append(plain(line)));
		return text.toString();
	}
	
	private static String plain(Component component) { return PlainTextComponentSerializer.plainText().serialize(component); }
	
	@Override
	public PluginManager getPluginManager() { return this; }
	
	@Override
	public BukkitScheduler getScheduler() { return this; }
	
	@Override
	public PluginCommand getPluginCommand(String name) { return commands.get(name); }
	
	@Override
	public Inventory createInventory(InventoryHolder owner, int size, Component title) { return new Inv(owner, size, title); }
	
	@Override
	public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(players.values()); }
	
	@Override
	public Player getPlayer(UUID id) {
		return players.values().stream().filter(player -> player.id.equals(id)).findFirst().orElse(null);
	}
	
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are found, and handlers run in the order found with no priority,
		// where Bukkit also registers a listener's non-public handlers and orders them by
		// priority.
		for (Method method : listener.getClass().getMethods()) {
			if (!method.isAnnotationPresent(EventHandler.class)) continue;
			handlers.add(event -> {
				if (!method.getParameterTypes()[0].isInstance(event)) return;
				try {
					method.invoke(listener, event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			});
		}
	}
	
	@Override
	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, tick + delay, period);
		tasks.add(task);
		return task;
	}
	
	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		server.stop();
	}
	
	private void console(String line) {
		String[] words = line.split(" ", 3);
		OnlinePlayer player = players.get(words.length > 1 ? words[1] : "");
		switch (words[0]) {
			case "" -> {}
			case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
			case "tab" -> System.out.println(String.join(" ", tab(player, words[2].substring(1))));
			case "click" -> click(player, Integer.parseInt(words[2]));
			case "give" -> player.inventory.add(new ItemStack(Material.valueOf(words[2])));
			case "take" -> player.inventory.remove(Material.valueOf(words[2]));
			case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 20);
			case "look" -> player.look();
			default -> {
				if (line.startsWith("/")) command(console, line.substring(1));
				else command(players.get(words[0]), line.substring(words[0].length() + 2));
			}
		}
	}
	
	private static class Task implements BukkitTask {
		
		private final Runnable runnable;
		private final long period;
		private long next;
		
		private Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
	
	/**
	 * The console, which holds every permission.
	 */
	public static class Sender implements CommandSender {
		
		public final List<String> messages = new ArrayList<>();
		private final String name;
		
		private Sender(String name) { this.name = name; }
		
		@Override
		public void sendMessage(Component message) {
			messages.add(plain(message));
			System.out.println("[" + name + "] " + plain(message));
		}
		
		@Override
		public boolean hasPermission(String permission) { return true; }
		
		@Override
		public String getName() { return name; }
	}
	
	/**
	 * A player; an op holds every permission, as plugin.yml's "default: op" gives them.
	 */
	public static class OnlinePlayer extends Sender implements Player {
		
		public final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
		public Inv menu;
		private final boolean op;
		private final UUID id = UUID.randomUUID();
		/**
		 * 36 slots, where Paper's player inventory also holds the armour and off-hand slots.
		 */
		private final Inv inventory = new Inv(null, 36, null);
		
		private OnlinePlayer(String name, boolean op) {
			super(name);
			this.op = op;
		}
		
		@Override
		public boolean hasPermission(String permission) { return op; }
		
		@Override
		public PlayerInventory getInventory() { return inventory; }
		
		@Override
		public UUID getUniqueId() { return id; }
		
		@Override
		public boolean addPotionEffect(PotionEffect effect) {
			effects.put(effect.getType(), effect);
			return true;
		}
		
		@Override
		public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
		
		@Override
		public InventoryView openInventory(Inventory inventory) {
			// Swaps the menu without the close and open events that Paper fires.
			menu = (Inv) inventory;
			return new InventoryView() {};
		}
		
		private void look() {
			if (menu != null) {
				System.out.println("[" + getName() + " sees] " + plain(menu.title));
				for (int slot = 0; slot < menu.getSize(); slot++) {
					ItemStack item = menu.getItem(slot);
					if (item != null && item.getItemMeta().displayName() != null) {
						System.out.println("  " + slot + " " + describe(item));
					}
				}
			}
			effects.values().forEach(effect -> System.out.println("  effect " + effect.getType().getKey().getKey()
					+ " amplifier " + effect.getAmplifier() + ", " + effect.getDuration() + " ticks left"));
		}
	}
	
	/**
	 * A menu or a player's inventory.
	 */
	public static class Inv implements PlayerInventory {
		
		public final Component title;
		private final InventoryHolder holder;
		private final ItemStack[] items;
		
		private Inv(InventoryHolder holder, int size, Component title) {
			this.holder = holder;
			this.items = new ItemStack[size];
			this.title = title;
		}
		
		@Override
		public void setItem(int slot, ItemStack item) { items[slot] = item; }
		
		@Override
		public ItemStack getItem(int slot) { return items[slot]; }
		
		@Override
		public int getSize() { return items.length; }
		
		@Override
		public boolean contains(Material material) {
			return Arrays.stream(items).anyMatch(item -> item != null && item.getType() == material);
		}
		
		@Override
		public InventoryHolder getHolder() { return holder; }
		
		private void add(ItemStack item) { items[Arrays.asList(items).indexOf(null)] = item; }
		
		private void remove(Material material) {
			for (int slot = 0; slot < items.length; slot++) {
				if (items[slot] != null && items[slot].getType() == material) items[slot] = null;
			}
		}
	}
}
