package fr.renmevia.blockstats.main;

import fr.renmevia.blockstats.commands.KCommands;
import fr.renmevia.blockstats.listeners.BlockBreak;
import fr.renmevia.blockstats.listeners.BlockPlace;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class KMain extends JavaPlugin{

	public static KMain INSTANCE;

	public void onEnable() {
		// This must be assigned before registration, since every handler reaches the plugin
		// through getInstance.
		INSTANCE=this;

		saveDefaultConfig();
		
		createPlayersFolder();
		
		// Requires blockstats in the plugin description; getCommand returns null otherwise.
		getCommand("blockstats").setExecutor(new KCommands());
		
		getServer().getPluginManager().registerEvents(new BlockBreak(), this);
		getServer().getPluginManager().registerEvents(new BlockPlace(), this);

		System.out.println("BlockStats --> ON");
	}

	public void onDisable() {
		System.out.println("BlockStats --> OFF");
	}

	private void createPlayersFolder() {
		File players = new File(getDataFolder()+File.separator+"Players");
		// An existing folder is fine; the boolean result is ignored.
		players.mkdirs();
	}
	
	public static KMain getInstance() {
		return INSTANCE;
	}
}
