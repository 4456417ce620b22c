// Stand-in for the Bukkit API: the base class of a plug-in, set up by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private Server server;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, Command> commands = new HashMap<>();

	// Called by the server before onEnable, with the commands of plugin.yml.
	public void init(Server server, File dataFolder, Map<String, Map<String, String>> declared) {
		this.server = server;
		this.dataFolder = dataFolder;
		declared.forEach((name, properties) -> commands.put(name, new Command(properties.get("usage"))));
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	// Loaded at the first call, then kept in memory.
	public FileConfiguration getConfig() {
		if(config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		}
		return config;
	}

	// Copies the jar's config.yml to the data folder, unless one is there.
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			if(!file.exists()) {
				dataFolder.mkdirs();
				Files.copy(in, file.toPath());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public Server getServer() {
		return server;
	}
}
