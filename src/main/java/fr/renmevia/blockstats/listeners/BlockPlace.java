package fr.renmevia.blockstats.listeners;

import fr.renmevia.blockstats.main.KMain;

import java.io.File;
import java.io.IOException;

import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlace implements Listener{

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {

		Player p = e.getPlayer();
		// The material comes from the newly placed block, so placing oak planks builds a key like
		// "Placed.Material.OAK_PLANKS.Count".
		Block block = e.getBlockPlaced();

		if(KMain.getInstance().getConfig().get("Placed.Material."+block.getType().toString()+".Count") == null) {
			KMain.getInstance().getConfig().set("Placed.Material."+block.getType().toString()+".Count", 1);
			try {
				// Saves the full in-memory config over config.yml. A failed save is only logged,
				// and the increment stays in memory for the next successful write.
				KMain.getInstance().getConfig().save(KMain.getInstance().getDataFolder()+File.separator+"config.yml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}else {
			// For example, a stored 9 becomes 10. A non-numeric value reads as 0, so the counter
			// restarts at 1.
			KMain.getInstance().getConfig().set("Placed.Material."+block.getType().toString()+".Count", KMain.getInstance().getConfig().getInt("Placed.Material."+block.getType().toString()+".Count")+1);
			try {
				KMain.getInstance().getConfig().save(KMain.getInstance().getDataFolder()+File.separator+"config.yml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// This server-wide total is what /blockstats info reports as blocks placed.
		if(KMain.getInstance().getConfig().get("Placed.Total.Count") == null) {
			KMain.getInstance().getConfig().set("Placed.Total.Count", 1);
			try {
				KMain.getInstance().getConfig().save(KMain.getInstance().getDataFolder()+File.separator+"config.yml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}else {
			KMain.getInstance().getConfig().set("Placed.Total.Count", KMain.getInstance().getConfig().getInt("Placed.Total.Count")+1);
			try {
				KMain.getInstance().getConfig().save(KMain.getInstance().getDataFolder()+File.separator+"config.yml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		File fp = new File(KMain.getInstance().getDataFolder()+File.separator+"Players", p.getName()+".yml");
		// The file is reloaded from disk on every placement. If it is absent, the first save
		// writes Placed.Count: 1 and creates it.
		FileConfiguration cp = YamlConfiguration.loadConfiguration(fp);

		if(cp.get("Placed.Count") == null) {
			cp.set("Placed.Count", 1);
			try {
				cp.save(fp);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}else {
			cp.set("Placed.Count", cp.getInt("Placed.Count")+1);
			try {
				cp.save(fp);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
