// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<Object, Object> values = new LinkedHashMap<>();
	private final File file;

	/** Reads the YAML file; a missing or empty one gives an empty configuration. */
	public FileConfiguration(File file) {
		this.file = file;
		try {
			if (file.isFile() && new Yaml().load(Files.readString(file.toPath())) instanceof Map<?, ?> read) {
				values.putAll(read);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save() {
		try {
			Files.createDirectories(file.getParentFile().toPath());
			Files.writeString(file.toPath(), new Yaml().dump(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (values.get(path) instanceof List<?> entries) {
			// Every entry becomes text here, null and nested maps included, whereas Bukkit keeps
			// only strings and primitive wrappers.
			entries.forEach(entry -> list.add(String.valueOf(entry)));
		}
		return list;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
