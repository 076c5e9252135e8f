package me.quavono.DragonEggEffects.tasks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.quavono.DragonEggEffects.DragonEggEffects;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Background task responsible for checking players for Dragon Eggs and applying effects.
 * <p>
 * This task runs periodically to:
 * <ul>
 *     <li>Add effects to players holding Dragon Eggs.</li>
 *     <li>Remove effects when the Dragon Egg is no longer in their inventory.</li>
 * </ul>
 */
public class EffectTask extends BukkitRunnable {

    /**
     * Also used to read the configured effect map on every run and when effects are removed.
     */
    private final DragonEggEffects plugin;

    /**
     * Tracks active players to ensure effects are cleaned up if they drop the egg.
     */
    private final Set<UUID> activePlayers = new HashSet<>();

    /**
     * Tracks when each admin may next be notified, to prevent chat spam.
     */
    private final Map<UUID, Long> nextNotifyTime = new HashMap<>();

    /**
     * Constructs the task with a reference to the main plugin.
     *
     * @param plugin the plugin instance
     */
    public EffectTask(DragonEggEffects plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        // Pre-check: If the system is globally disabled, ensure all effects are cleared and stop.
        if (!plugin.getConfigManager().isEnabled()) {
            // Runs on every tick of the task while disabled; after the first pass the set is
            // empty, so later passes do nothing.
            clearAll();
            return;
        }

        Map<PotionEffectType, Integer> effects = plugin.getConfigManager().getEffects();

        // Iterate over online players to update effects.
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Checks the whole inventory, so the egg does not have to be held in hand.
            boolean hasEgg = player.getInventory().contains(Material.DRAGON_EGG);

            if (hasEgg) {
                // Check for configuration errors (e.g. empty effect list)
                if (effects.isEmpty()) {
                    notifyAdmin(player);
                    // The player is not tracked here, so nothing is removed later for this state.
                    continue;
                }

                activePlayers.add(player.getUniqueId());

                // Apply configured effects with a 2-second duration (40 ticks).
                for (Map.Entry<PotionEffectType, Integer> entry : effects.entrySet()) {
                    // The effect lapses unless the task runs again within 40 ticks. The config
                    // value is the amplifier, so 0 gives level I.
                    player.addPotionEffect(new PotionEffect(entry.getKey(), 40, entry.getValue(), true, true, true));
                }

            } else if (activePlayers.contains(player.getUniqueId())) {
                // Player no longer has the egg (dropped, moved to chest, or died).
                // Force remove effects tracked for this player.
                removeEffects(player);
                // Untracked only after the effects are removed, so the next run does not remove
                // them again.
                activePlayers.remove(player.getUniqueId());
            }
        }
    }

    /**
     * Notifies administrators if they are holding an egg but have no effects configured.
     * Includes a cooldown to prevent spamming the chat.
     */
    private void notifyAdmin(Player player) {
        if (!player.hasPermission("dragonegg.admin")) return;

        long now = System.currentTimeMillis();
        // With no entry the default 0 means the first alert always goes out.
        if (nextNotifyTime.getOrDefault(player.getUniqueId(), 0L) > now) return;

        plugin.getMessageManager().sendCritical(player, "You are holding a Dragon Egg, but no effects are configured! Use /de settings.");

        // 30 second cooldown between notifications
        nextNotifyTime.put(player.getUniqueId(), now + 30000L);
    }

    /**
     * Clears all effects from currently tracked players and resets the state.
     * Called when the system is disabled via config.
     */
    public void clearAll() {
        for (UUID uuid : activePlayers) {
            // Offline players return null; their UUIDs are dropped without removing effects.
            Player player = Bukkit.getPlayer(uuid);
            if (player != null) {
                removeEffects(player);
            }
        }
        activePlayers.clear();
    }

    /**
     * Helper to remove all configured effects from a player.
     */
    private void removeEffects(Player player) {
        // Removes whatever types are configured now, by type, including the same types from other
        // sources.
        for (PotionEffectType type : plugin.getConfigManager().getEffects().keySet()) {
            player.removePotionEffect(type);
        }
    }
}
