/*
 * Drives the plug-in end to end through StandInServer. Commands, menu clicks by slot number, tab
 * completion and server ticks go in. The tests read back chat messages, menu items rendered as
 * text, the player's active effects and the raw config.yml. A fresh server and plugins folder per
 * test keep the tests apart, and restarting a server on the same folder checks what persists.
 */
package me.quavono.DragonEggEffects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import paperstandin.StandInServer;
import paperstandin.StandInServer.OnlinePlayer;

/**
 * Each test runs the plug-in as the stand-in server loads it, with Alex an op and Bo not.
 */
class DragonEggEffectsTest {
	
	/**
	 * Potion effect types don't override equals, so the effects map only finds an entry under the
	 * registry's own instance, which this lookup returns.
	 */
	private static final PotionEffectType SPEED = Registry.EFFECT.get(NamespacedKey.minecraft("speed"));
	private static final String REFUSAL = "DragonEggEffects » You do not have permission to use this command.";
	/**
	 * The usage line echoes the label as typed, so "de" appears, followed by the subcommand names
	 * joined by bars.
	 */
	private static final String USAGE = "DragonEggEffects » Usage: /de <settings>";
	
	/**
	 * JUnit makes a new empty folder for each test, so no test sees a config saved by another.
	 */
	@TempDir
	File plugins;
	private StandInServer server;
	private OnlinePlayer alex;
	private OnlinePlayer bo;
	
	@BeforeEach
	void start() throws Exception {
		// Building the server enables the plug-in at once; Alex passes every permission check and
		// Bo none.
		server = new StandInServer(plugins);
		alex = server.join("Alex", true);
		bo = server.join("Bo", false);
	}
	
	private Path configFile() { return plugins.toPath().resolve("DragonEggEffects/config.yml"); }
	
	/**
	 * The slot must hold an item, since describe reads its meta and lists material, name and lore
	 * lines.
	 */
	private String slot(int slot) { return StandInServer.describe(alex.menu.getItem(slot)); }
	
	// Settings, Edit Potion Effects, Speed, Level 3.
	private void setSpeedLevel3() {
		server.command(alex, "de settings");
		server.click(alex, 11);
		server.click(alex, 0);
		server.click(alex, 13);
	}
	
	private void giveEggAndWait() {
		alex.getInventory().setItem(30, new ItemStack(Material.DRAGON_EGG));
		// Twenty ticks are one second of game time, enough for the effect task to have run before
		// the checks.
		server.tick(20);
	}
	
	@Test
	void menuEditsReachConfigOnlyOnStopAndStopTakesEffects() throws IOException {
		assertTrue(Files.readString(configFile()).contains("plugin-enabled: true"));
		setSpeedLevel3();
		giveEggAndWait();
		assertFalse(Files.readString(configFile()).contains("speed"));
		server.stop();
		assertTrue(Files.readString(configFile()).contains("applied-effects:\n  speed: 2\n"));
		assertTrue(alex.effects.isEmpty());
	}
	
	@Test
	void configReadsNamesInAnyCaseAndDropsUnknownOnes() throws Exception {
		// Stopping first lets the plug-in write its state before the file is replaced, so the new
		// server reads only the text below.
		server.stop();
		// The upper-case name must still load as speed, amplifier 1 shows as level 2 in the
		// preview, and the unknown name is dropped.
		Files.writeString(configFile(), "plugin-enabled: false\napplied-effects:\n  SPEED: 1\n  not_an_effect: 0\n");
		server = new StandInServer(plugins);
		alex = server.join("Alex", true);
		server.command(alex, "de settings");
		assertEquals("DRAGON_EGG Current Effects Preview | \u2022 Speed 2", slot(4));
		assertEquals("RED_STAINED_GLASS_PANE Plugin: DISABLED | Click to toggle plugin state.", slot(15));
	}
	
	@Test
	void settingsCommandOpensMenuOnlyForAdmins() {
		server.command(alex, "dragonegg SETTINGS");
		assertEquals("Dragon Egg Settings", PlainTextComponentSerializer.plainText().serialize(alex.menu.title));
		server.command(bo, "de settings");
		// The console passes the permission check yet gets no message and no menu, as the
		// assertions below show.
		server.command(server.console, "de settings");
		server.command(alex, "de");
		server.command(alex, "de nope");
		assertNull(bo.menu);
		assertEquals(List.of(REFUSAL), bo.messages);
		assertEquals(List.of(), server.console.messages);
		assertEquals(List.of(USAGE, USAGE), alex.messages);
	}
	
	@Test
	void tabCompletesSubcommandsByPermissionAndPrefix() {
		assertEquals(List.of("settings"), server.tab(alex, "de S"));
		assertEquals(List.of(), server.tab(alex, "de x"));
		assertEquals(List.of(), server.tab(bo, "de "));
		// Once a subcommand is named, its own completer answers, and it offers nothing for its
		// first word.
		assertEquals(List.of(), server.tab(alex, "de settings "));
	}
	
	@Test
	void toggleFlipsStateAndNoClickMovesAnItem() {
		server.command(alex, "de settings");
		server.click(alex, 15);
		assertEquals("RED_STAINED_GLASS_PANE Plugin: DISABLED | Click to toggle plugin state.", slot(15));
		// This server empties a slot on any uncancelled click, so the pane and preview staying put
		// show that every menu click is cancelled.
		server.click(alex, 4);
		server.click(alex, 0);
		assertEquals("DRAGON_EGG Current Effects Preview | None", slot(4));
		assertEquals(Material.GRAY_STAINED_GLASS_PANE, alex.menu.getItem(0).getType());
		server.click(alex, 15);
		assertEquals("LIME_STAINED_GLASS_PANE Plugin: ENABLED | Click to toggle plugin state.", slot(15));
	}
	
	@Test
	void levelMenuSetsAndRemovesAnEffect() {
		setSpeedLevel3();
		assertEquals("POTION Speed | Status: Active", slot(0));
		assertEquals("POTION Infested | Status: Inactive", slot(41));
		server.click(alex, 45);
		assertEquals("DRAGON_EGG Current Effects Preview | \u2022 Speed 3", slot(4));
		server.click(alex, 11);
		server.click(alex, 0);
		server.click(alex, 27);
		assertEquals("ARROW Back", slot(45));
		server.click(alex, 0);
		server.click(alex, 31);
		assertEquals("POTION Speed | Status: Inactive", slot(0));
	}
	
	@Test
	void resetAllEffectsSavesAtOnce() throws IOException {
		setSpeedLevel3();
		// Reset writes the file at once, unlike other menu edits, leaving only the enabled flag.
		server.click(alex, 53);
		assertEquals("plugin-enabled: true\n", Files.readString(configFile()));
		assertEquals(List.of("DragonEggEffects » All Dragon Egg effects have been reset."), alex.messages);
		assertEquals("POTION Speed | Status: Inactive", slot(0));
	}
	
	@Test
	void eggAnywhereInInventoryGivesEffectsUntilItIsGone() {
		setSpeedLevel3();
		giveEggAndWait();
		assertEquals(2, alex.effects.get(SPEED).getAmplifier());
		alex.getInventory().setItem(30, null);
		server.tick(20);
		assertTrue(alex.effects.isEmpty());
	}
	
	@Test
	void toggledOffTakesEffectsAndGivesNone() {
		setSpeedLevel3();
		giveEggAndWait();
		server.command(alex, "de settings");
		server.click(alex, 15);
		server.tick(20);
		assertTrue(alex.effects.isEmpty());
		server.tick(40);
		assertTrue(alex.effects.isEmpty());
	}
	
	@Test
	void adminWithEggAndNoEffectsGetsOneAlertIn30Seconds() {
		bo.getInventory().setItem(0, new ItemStack(Material.DRAGON_EGG));
		giveEggAndWait();
		// Sixty ticks in all; only the op holding an egg gets the alert, exactly once.
		server.tick(40);
		assertEquals(List.of("ALERT » You are holding a Dragon Egg, but no effects are configured! Use /de settings."),
				alex.messages);
		assertEquals(List.of(), bo.messages);
	}
}
