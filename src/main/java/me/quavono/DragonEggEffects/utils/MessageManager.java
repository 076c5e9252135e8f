package me.quavono.DragonEggEffects.utils;

import me.quavono.DragonEggEffects.DragonEggEffects;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.CommandSender;

/**
 * Utility class for sending messages to users.
 * Handles modern Hex colors and specific formatting schemes.
 */
public class MessageManager {

    /**
     * Built once and reused for every message.
     */
    private final LegacyComponentSerializer legacySerializer;
    private final DragonEggEffects plugin;

    public MessageManager(DragonEggEffects plugin) {
        this.plugin = plugin;
        // Legacy '&' color codes with hex color support.
        this.legacySerializer = LegacyComponentSerializer.builder()
                .character('&')
                .hexColors()
                .build();
    }

    /**
     * Sends a standard message with the plugin prefix.
     */
    public void sendMessage(CommandSender sender, String message) {
        // The message is joined before deserializing, so '&' codes inside it are applied too. The
        // '&f' makes it white after the prefix.
        sender.sendMessage(legacySerializer.deserialize("&5" + plugin.getName() + " &8\u00bb &f" + message));
    }

    /**
     * Sends a critical alert message.
     */
    public void sendCritical(CommandSender sender, String message) {
        // The '&8' color code ends the bold from '&l', so only "ALERT" is bold.
        sender.sendMessage(legacySerializer.deserialize("&c&lALERT &8\u00bb &7" + message));
    }
}
