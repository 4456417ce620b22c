/*
 * Handles the /blockstats command for players. With no arguments it prints the command list, and
 * "about" prints two contact lines. "info" reports the sender's own placed and broken counts from
 * their file in the Players folder, plus the server-wide totals from the plugin config. The
 * BlockPlace and BlockBreak listeners keep all of these counts up to date. Non-player senders and
 * unrecognised single arguments reach the final return false, which Bukkit answers with the
 * command's usage text.
 */
package fr.renmevia.blockstats.commands;

import fr.renmevia.blockstats.main.KMain;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class KCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String msg, String[] args) {

		if(sender instanceof Player) {
			Player p = (Player) sender;

			if(args.length == 0) {
				p.sendMessage("§7----------"+" §bBlock"+"§cStats "+"§7----------");
				p.sendMessage("§7List of commands");
				p.sendMessage("§b/blockstats "+"§8- §7It sends the list of commands");
				p.sendMessage("§b/blockstats "+"§ainfo"+" §8- §7It sends informations on blocks");
				p.sendMessage("§b/blockstats "+"§aabout"+" §8- §7Get some importants infos");
				return true;
				
			}else if(args.length == 1) {
				if(args[0].equalsIgnoreCase("about")) {
					p.sendMessage("§7Help Discord: §bhttps://chat.example/invite");
					p.sendMessage("§7Author: §bSampleAuthor");
					return true;

				}else if(args[0].equalsIgnoreCase("info")) {

					// This is the same per-name path the listeners write to. If the file does not
					// exist, loadConfiguration yields an empty configuration, so getInt returns 0
					// and a player with no recorded activity sees zeros.
					File fp = new File(KMain.getInstance().getDataFolder()+File.separator+"Players", p.getName()+".yml");
					FileConfiguration cp = YamlConfiguration.loadConfiguration(fp);

					p.sendMessage("§7Your stats:");
					p.sendMessage("§eYou have placed: "+"§a"+cp.getInt("Placed.Count")+" §eblocks");
					p.sendMessage("§eYou have broken: "+"§a"+cp.getInt("Broken.Count")+" §eblocks");

					// Totals are read from the in-memory plugin config, which the listeners modify
					// directly, so no reload is needed to see recent events.
					p.sendMessage("§eTotal, §a"+KMain.getInstance().getConfig().getInt("Placed.Total.Count")+" §eblocks has been placed");
					p.sendMessage("§eTotal, §a"+KMain.getInstance().getConfig().getInt("Broken.Total.Count")+" §eblocks has been broken");

					return true;
				}
			}else if(args.length > 1){
				p.sendMessage("§cThere are too much arguments");
				return true;
			}
		}
		// Reached by console senders and by single arguments other than about or info.
		return false;
	}
}
