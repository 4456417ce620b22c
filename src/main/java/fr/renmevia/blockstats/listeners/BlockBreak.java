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
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener{

	@EventHandler
	public void onBreakBlock(BlockBreakEvent e) {

		Player p = e.getPlayer();
		Block block = e.getBlock();

		// The key uses the material's enum name, so breaking stone builds
		// "Broken.Material.STONE.Count". A null lookup means this material's first recorded break.
		if(KMain.getInstance().getConfig().get("Broken.Material."+block.getType().toString()+".Count") == null) {
			KMain.getInstance().getConfig().set("Broken.Material."+block.getType().toString()+".Count", 1);
			try {
				// Writes the whole in-memory config over config.yml. On IOException the new value
				// survives only in memory until a later save succeeds.
				KMain.getInstance().getConfig().save(KMain.getInstance().getDataFolder()+File.separator+"config.yml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}else {
			// For example, a stored 4 becomes 5. A non-numeric stored value would read as 0 and
			// restart at 1.
			KMain.getInstance().getConfig().set("Broken.Material."+block.getType().toString()+".Count", KMain.getInstance().getConfig().getInt("Broken.Material."+block.getType().toString()+".Count")+1);
			try {
				KMain.getInstance().getConfig().save(KMain.getInstance().getDataFolder()+File.separator+"config.yml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// This running total across all materials is what /blockstats info shows server-wide.
		if(KMain.getInstance().getConfig().get("Broken.Total.Count") == null) {
			KMain.getInstance().getConfig().set("Broken.Total.Count", 1);
			try {
				KMain.getInstance().getConfig().save(KMain.getInstance().getDataFolder()+File.separator+"config.yml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}else {
			KMain.getInstance().getConfig().set("Broken.Total.Count", KMain.getInstance().getConfig().getInt("Broken.Total.Count")+1);
			try {
				KMain.getInstance().getConfig().save(KMain.getInstance().getDataFolder()+File.separator+"config.yml");
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		// Files are keyed by player name, inside the Players folder that KMain creates at enable.
		File fp = new File(KMain.getInstance().getDataFolder()+File.separator+"Players", p.getName()+".yml");
		// The file is re-read from disk on every break, so nothing per-player is cached; a missing
		// file gives an empty config and the first save creates it.
		FileConfiguration cp = YamlConfiguration.loadConfiguration(fp);
		if(cp.get("Broken.Count") == null) {
			cp.set("Broken.Count",  1);
			try {
				cp.save(fp);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}else {
			cp.set("Broken.Count", cp.getInt("Broken.Count")+1);
			try {
				cp.save(fp);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

}
