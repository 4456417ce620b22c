// Stand-in for a Minecraft server with the Bukkit API: loads a plug-in jar, enables it, then
// reads console lines (break/place <player> <MATERIAL>, as <player> <command>, a console
// command, stop) until stop or the end of input, and disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * This stub is a class with its own main method, unlike Bukkit, where Server is an interface that
 * the server software implements.
 */
public class Server {

	private final PluginManager pluginManager = new PluginManager();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		File jar = new File(args[0]).getAbsoluteFile();
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		Server server = new Server();
		plugin.init(server, new File(jar.getParentFile(), (String) description.get("name")), (Map<String, Map<String, String>>) description.get("commands"));
		plugin.onEnable();

		CommandSender console = System.out::println;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			if(words[0].equals("break") || words[0].equals("place")) {
				Material material;
				try {
					material = Material.valueOf(words[2]);
				} catch (IllegalArgumentException e) {
					System.out.println("Unknown material: "+words[2]);
					continue;
				}
				Block block = () -> material;
				Player p = player(words[1]);
				server.pluginManager.callEvent(words[0].equals("break") ? new BlockBreakEvent(block, p) : new BlockPlaceEvent(block, p));
			}else if(words[0].equals("as")) {
				dispatch(plugin, player(words[1]), Arrays.copyOfRange(words, 2, words.length));
			}else {
				dispatch(plugin, console, words);
			}
		}
		plugin.onDisable();
	}

	private static void dispatch(JavaPlugin plugin, CommandSender sender, String[] words) {
		Command cmd = plugin.getCommand(words[0]);
		if(cmd == null) {
			sender.sendMessage("Unknown command");
		}else {
			cmd.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private static Player player(String name) {
		return new Player() {
			public String getName() {
				return name;
			}

			public void sendMessage(String message) {
				System.out.println("["+name+"] "+message);
			}
		};
	}
}
