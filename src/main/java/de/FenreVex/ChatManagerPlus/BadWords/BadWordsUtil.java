/*
 * Keeps a list of banned words in badwords.yml and cancels any chat message that contains one of
 * them. The file and its parsed configuration are static and shared. addBadWord and removeBadWord
 * change the same in-memory list that the chat handler reads, and each saves it to disk right
 * away. loadConfig writes an empty list only when the file does not exist yet.
 */
package de.FenreVex.ChatManagerPlus.BadWords;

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

public class BadWordsUtil implements Listener {
	
	public static File f = new File("plugins/ChatManagerPlus", "badwords.yml");
	/**
	 * This is parsed once, when the class initializes; a missing file gives an empty configuration
	 * that loadConfig then fills and saves.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	public static void loadConfig() {
		if(!f.exists()) {
			List<String> badwords = new ArrayList<String>();
			cfg.set("BadWords", badwords);
			try {
				cfg.save(f);
			} catch (IOException e) {
				System.out.println("[ChatManagerPlus] Error: The Plugin wasnt able to save the BadWords-Config...");
				e.printStackTrace();
			}
		}
	}
	
	public static void addBadWord(Player p, String badword) {
		List<String> badwords = cfg.getStringList("BadWords");
		// Words are stored lowercased to match the lowercased message in the chat handler;
		// duplicates are not checked, so adding a word twice stores it twice.
		badwords.add(badword.toLowerCase());
		cfg.set("BadWords", badwords);
		try {
			cfg.save(f);
			p.sendMessage(Main.name + "§aYou addet the Badword sussesfully§7.");
		} catch (IOException e) {
			p.sendMessage(Main.name + "§cError§7: The Plugin wasnt able to save the Config.");
			e.printStackTrace();
		}
	}
	
	public static void removeBadWord(Player p, String badword) {
		List<String> badwords = cfg.getStringList("BadWords");
		if(badwords.contains(badword.toLowerCase())) {
			// Removes every matching entry, so a word added twice is gone too.
			badwords.removeAll(List.of(badword.toLowerCase()));
			cfg.set("BadWords", badwords);
			try {
				cfg.save(f);
				p.sendMessage(Main.name + "§aYou deletet the Badword sussesfully de§7.");
			} catch (IOException e) {
				p.sendMessage(Main.name + "§cError§7: The Plugin wasnt able to save the Config.");
				e.printStackTrace();
			}
		}else {
			p.sendMessage(Main.name + "This Badword isnt inside of the Badword-List.");
		}
	}
	
	@EventHandler
	public void on(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String message = e.getMessage().toLowerCase();
		List<String> badwords = cfg.getStringList("BadWords");
		for(String badword : badwords) {
			// This is a substring test, so a stored "cat" also blocks "concatenate". The loop
			// breaks at the first hit, so the player gets one notice even if several words match.
			if(message.contains(badword)) {
				e.setCancelled(true);
				p.sendMessage(Main.name + "This Message contains a Badword...");
				break;
			}
		}
	}

}
