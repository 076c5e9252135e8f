// Stand-in for the Paper API: the type of a tag's value.
package org.bukkit.persistence;

public interface PersistentDataType<P, C> {
	
	PersistentDataType<String, String> STRING = new PersistentDataType<>() {};
}
