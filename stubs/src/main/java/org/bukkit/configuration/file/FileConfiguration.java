// Stand-in for the Bukkit API's config: the data folder's config.yml over the bundled one.
package org.bukkit.configuration.file;

import java.io.*;
import java.net.URL;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final File file;
	private final Map<String, Object> defaults;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file, URL bundled) throws IOException {
		this.file = file;
		defaults = load(bundled);
		if (file.exists()) {
			values.putAll(load(file.toURI().toURL()));
		}
	}

	public static Map<String, Object> load(URL url) throws IOException {
		try (InputStream in = url.openStream()) {
			return new Yaml().load(in);
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public String getString(String path) {
		return (String) get(path);
	}

	public List<?> getList(String path) {
		return (List<?>) get(path);
	}

	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		// A missing path throws NullPointerException here; Bukkit's getStringList gives an empty
		// list.
		return new ArrayList<>((List<String>) getList(path));
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save() {
		Map<String, Object> saved = new LinkedHashMap<>();
		if (copyDefaults) {
			saved.putAll(defaults);
		}
		saved.putAll(values);
		try (Writer writer = new FileWriter(file)) {
			new Yaml().dump(saved, writer);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		// Paths are flat top-level keys; Bukkit reads dots as nested sections.
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}
}
