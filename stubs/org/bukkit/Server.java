// Stand-in for the Bukkit server, which no registry here serves: one player types on standard input.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;

	public Server(File pluginsFolder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = JavaPlugin.load(this, new File(pluginsFolder, (String) description.get("name")), (String) description.get("main"));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void type(Player player, String line) throws ReflectiveOperationException {
		if (line.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
			pluginManager.callEvent(event);
			if (event.isCancelled()) {
				return;
			}
			String[] words = line.substring(1).split(" ");
			if (commands.containsKey(words[0])) {
				// The result of onCommand is ignored here, whereas Bukkit sends the command's
				// usage text from plugin.yml when it returns false.
				plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
			} else {
				System.out.println("Unknown command.");
			}
		} else {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, line);
			pluginManager.callEvent(event);
			System.out.println("<" + player.getName() + "> " + event.getMessage());
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		Player player = new Player("Player", Set.of(args));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.type(player, in.nextLine());
		}
	}
}
