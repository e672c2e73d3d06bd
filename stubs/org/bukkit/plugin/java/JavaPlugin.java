// Stand-in for the Bukkit API, which no registry here serves.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
	private static Server loadingServer;
	private static File loadingFolder;

	// Known before a subclass's field initialisers run, since they may call getConfig().
	private final Server server = loadingServer;
	private final File configFile = new File(loadingFolder, "config.yml");
	private FileConfiguration config;

	public static JavaPlugin load(Server server, File dataFolder, String mainClass) throws ReflectiveOperationException {
		loadingServer = server;
		loadingFolder = dataFolder;
		return (JavaPlugin) Class.forName(mainClass).getDeclaredConstructor().newInstance();
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		// Only the file on disk is read, whereas Bukkit's reloadConfig also applies defaults from
		// the config.yml bundled in the plugin jar.
		config = new FileConfiguration(configFile);
	}

	public void saveConfig() {
		getConfig().save();
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		return false;
	}
}
