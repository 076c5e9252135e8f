// Stand-in for the Paper API: a configuration kept as a tree of maps, read and written as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration implements ConfigurationSection {
	
	private final Map<String, Object> root;
	
	public FileConfiguration() { this(new LinkedHashMap<>()); }
	
	private FileConfiguration(Map<String, Object> root) { this.root = root; }
	
	public void load(File file) throws IOException {
		root.clear();
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			Map<String, Object> read = new Yaml().load(reader);
			if (read != null) root.putAll(read);
		}
	}
	
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.writeString(file.toPath(), new Yaml(options).dump(root));
	}
	
	/**
	 * Whatever deep is, this gives only the top-level keys, as the map's own live key set; Paper's
	 * getKeys(true) also lists nested paths such as "a.b", and Paper returns a new set.
	 */
	@Override
	public Set<String> getKeys(boolean deep) { return root.keySet(); }
	
	@Override
	public int getInt(String path) { return get(path) instanceof Number number ? number.intValue() : 0; }
	
	@Override
	public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean value ? value : def; }
	
	@Override
	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof Map<?, ?> map ? new FileConfiguration((Map<String, Object>) map) : null;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < parts.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(parts[i], part -> new LinkedHashMap<>());
		}
		if (value == null) map.remove(parts[parts.length - 1]);
		else map.put(parts[parts.length - 1], value);
	}
	
	private Object get(String path) {
		Object node = root;
		for (String part : path.split("\\.")) node = node instanceof Map<?, ?> map ? map.get(part) : null;
		return node;
	}
}
