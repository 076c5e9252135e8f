// Stand-in for the Paper API: a section of a configuration, read and written by dotted paths.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	
	Set<String> getKeys(boolean deep);
	
	int getInt(String path);
	
	boolean getBoolean(String path, boolean def);
	
	ConfigurationSection getConfigurationSection(String path);
	
	void set(String path, Object value);
}
