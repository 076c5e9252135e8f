// Stand-in for the Paper API: the game's registries, of which the plug-in reads the potion effects.
package org.bukkit;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.potion.PotionEffectType;

/**
 * EFFECT is a fixed list built once in this stub, where Paper's registry holds whatever the
 * running server has registered.
 */
public interface Registry<T extends Keyed> extends Iterable<T> {
	
	// The game's potion effects and their colours, in registry order.
	Registry<PotionEffectType> EFFECT = new SimpleRegistry<>(Stream.of("speed 33EBFF", "slowness 8BAFE0", "haste D9C043",
			"mining_fatigue 4A4217", "strength FFC700", "instant_health F82423", "instant_damage A9656A",
			"jump_boost FDFF84", "nausea 551D4A", "regeneration CD5CAB", "resistance 9146F0", "fire_resistance FF9900",
			"water_breathing 98DAC0", "invisibility F6F6F6", "blindness 1F1F23", "night_vision C2FF66", "hunger 587653",
			"weakness 484D48", "poison 87A363", "wither 736156", "health_boost F87D23", "absorption 2552A5",
			"saturation F82423", "glowing 94A061", "levitation CEFFFF", "luck 59C106", "unluck C0A44D",
			"slow_falling F3CFB9", "conduit_power 1DC2D1", "dolphins_grace 88A3BE", "bad_omen 0B6138",
			"hero_of_the_village 44FF44", "darkness 292721", "trial_omen 16A6A6", "raid_omen DE4058",
			"wind_charged BDC9FF", "weaving 78695A", "oozing 99FFA3", "infested 8C9B8C").map(entry -> entry.split(" "))
			.map(entry -> new PotionEffectType(NamespacedKey.minecraft(entry[0]),
					Color.fromRGB(Integer.parseInt(entry[1], 16))) {}));
	
	T get(NamespacedKey key);
	
	final class SimpleRegistry<T extends Keyed> implements Registry<T> {
		
		private final Map<NamespacedKey, T> entries = new LinkedHashMap<>();
		
		SimpleRegistry(Stream<T> entries) { entries.forEach(entry -> this.entries.put(entry.getKey(), entry)); }
		
		@Override
		public T get(NamespacedKey key) { return entries.get(key); }
		
		@Override
		public Iterator<T> iterator() { return entries.values().iterator(); }
	}
}
