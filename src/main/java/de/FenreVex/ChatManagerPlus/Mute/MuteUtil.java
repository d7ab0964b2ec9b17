/*
 * Stores muted players' UUIDs in mute.yml and cancels chat from any listed player. mutePlayer and
 * demutePlayer edit the shared static configuration and save it at once, so the chat handler sees
 * the change on the next message. A failed save is only logged, and the in-memory change stays in
 * place. loadConfig creates the file with an empty list only when it is missing.
 */
package de.FenreVex.ChatManagerPlus.Mute;

import de.FenreVex.ChatManagerPlus.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class MuteUtil implements Listener {
	
	public static File f = new File("plugins/ChatManagerPlus", "mute.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	public static void loadConfig() {
		if(!f.exists()) {
			List<String> mutes = new ArrayList<String>();
			cfg.set("Mutes", mutes);
			try {
				cfg.save(f);
			} catch (IOException e) {
				System.out.println("[ChatManagerPlus] Error: The Plugin wasnt able to save the Mutes-Config...");
				e.printStackTrace();
			}
		}
	}
	
	public static void mutePlayer(Player p) {
		List<String> mutes = cfg.getStringList("Mutes");
		// The UUID is stored rather than the name, so a mute survives a name change; there is no
		// duplicate check, so muting twice adds two entries.
		mutes.add(p.getUniqueId().toString());
		cfg.set("Mutes", mutes);
		try {
			cfg.save(f);
		} catch (IOException e) {
			System.out.println("[ChatManagerPlus] Error: The Plugin wasnt able to save the Mutes-Config...");
			e.printStackTrace();
		}
	}
	
	public static void demutePlayer(Player p) {
		List<String> mutes = cfg.getStringList("Mutes");
		// Removes every matching entry, so a player muted twice is demuted too.
		mutes.removeAll(List.of(p.getUniqueId().toString()));
		cfg.set("Mutes", mutes);
		try {
			cfg.save(f);
		} catch (IOException e) {
			System.out.println("[ChatManagerPlus] Error: The Plugin wasnt able to save the Mutes-Config...");
			e.printStackTrace();
		}
	}
	
	@EventHandler
	public void on(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// The list is read again for every message, so a mute or demute applies to the sender's
		// very next message.
		if(cfg.getStringList("Mutes").contains(p.getUniqueId().toString())) {
			e.setCancelled(true);
			p.sendMessage(Main.name + "You are muted.");
		}
	}

}
