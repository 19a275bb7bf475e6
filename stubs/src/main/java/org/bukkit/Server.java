// Stand-in for the Minecraft server: loads plugins/*.jar, then runs console lines (op NAME, NAME: text, /command, stop).
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final PrintStream out;
	public final Set<String> ops = new HashSet<>();
	final Map<String, Player> players = new LinkedHashMap<>();
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = message -> Bukkit.getServer().out.println(message);
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>(); // next tick and period of each task
	private long ticks;

	public Server(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		Bukkit.server = this;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS); // 20 ticks a second
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			server.console(line);
		}
		server.stop();
		System.exit(0);
	}

	public synchronized void load(ClassLoader loader) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResource("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public synchronized void console(String line) throws Exception {
		int colon = line.indexOf(": ");
		if (line.startsWith("op ")) {
			ops.add(line.substring(3).toLowerCase());
		} else if (line.startsWith("/")) {
			command(console, line.substring(1));
		} else if (colon > 0) {
			Player player = players.computeIfAbsent(line.substring(0, colon).toLowerCase(), key -> new Player(line.substring(0, colon)));
			String text = line.substring(colon + 2);
			if (text.startsWith("/")) {
				command(player, text.substring(1));
			} else {
				// The chat event is called on the console's thread within this call, whereas
				// Bukkit usually fires AsyncPlayerChatEvent off the main server thread.
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				pluginManager.callEvent(event);
				out.println(String.format(event.getFormat(), player.getName(), event.getMessage()));
			}
		}
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" ");
		for (JavaPlugin plugin : plugins) {
			// Every plugin listing the command gets it here, and aliases are ignored; Bukkit
			// routes each command name or alias to one plugin.
			if (plugin.getDescription().getCommands().containsKey(words[0].toLowerCase())) {
				if (!plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length))) {
					sender.sendMessage("/" + words[0]); // the usage
				}
			}
		}
	}

	public synchronized void tick() {
		ticks++;
		for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
			if (task.getValue()[0] == ticks) {
				task.getValue()[0] += task.getValue()[1];
				task.getKey().run();
			}
		}
	}

	public synchronized void schedule(Runnable task, long delay, long period) {
		tasks.put(task, new long[] { ticks + delay, period });
	}

	public synchronized void stop() {
		tasks.clear();
		plugins.forEach(JavaPlugin::onDisable);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
