// Stand-in for the Bukkit API's plugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.*;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;
	private Logger logger;

	public void init(PluginDescriptionFile description, File dataFolder) throws IOException {
		this.description = description;
		configFile = new File(dataFolder, "config.yml");
		config = new FileConfiguration(configFile, getClass().getClassLoader().getResource("config.yml"));
		logger = new Logger(null, null) {
			@Override
			public void log(LogRecord record) {
				// Every level prints the bare message; Bukkit's plugin logger prefixes the
				// plugin's name.
				Bukkit.getServer().out.println(record.getMessage());
			}
		};
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return logger;
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveDefaultConfig() {
		if (!configFile.exists()) {
			configFile.getParentFile().mkdirs();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, configFile.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	public void saveConfig() {
		getConfig().save();
	}
}
