// Stand-in for the Paper API: anything with a namespaced key.
package org.bukkit;

public interface Keyed {
	
	NamespacedKey getKey();
}
