// Stand-in for the Bukkit API's plugin.yml.
package org.bukkit.plugin;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(URL url) throws IOException {
		yaml = FileConfiguration.load(url);
	}

	public String getName() {
		return yaml.get("name").toString();
	}

	public String getVersion() {
		return yaml.get("version").toString();
	}

	public String getMain() {
		return yaml.get("main").toString();
	}

	public Map<?, ?> getCommands() {
		// Without commands, null here; Bukkit gives an empty map.
		return (Map<?, ?>) yaml.get("commands");
	}
}
