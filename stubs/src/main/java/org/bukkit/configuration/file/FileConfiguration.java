package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Bukkit API's FileConfiguration: a ConfigurationSection read from and written to
 * a YAML file with SnakeYAML.
 */
public class FileConfiguration extends ConfigurationSection {
	
	private FileConfiguration(Map<String, Object> map) {
		super(map);
	}
	
	/**
	 * Reads the YAML file; keys become strings, as YAML reads a key such as 1 as a number. A file
	 * that is missing or empty gives an empty configuration.
	 */
	public static FileConfiguration load(File file) {
		if(!file.exists()) return new FileConfiguration(new LinkedHashMap<>());
		try(Reader reader = new FileReader(file)) {
			Map<?, ?> map = new Yaml().load(reader);
			return new FileConfiguration(map == null ? new LinkedHashMap<>() : withStringKeys(map));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	private static Map<String, Object> withStringKeys(Map<?, ?> map) {
		Map<String, Object> result = new LinkedHashMap<>();
		map.forEach((key, value) -> result.put(String.valueOf(key), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value));
		return result;
	}
	
	public void save(File file) {
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new FileWriter(file)) {
			new Yaml(options).dump(map, writer);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
