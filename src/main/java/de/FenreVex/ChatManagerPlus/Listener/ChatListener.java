/*
 * Cancels every chat message while Main.chaton is false, and removes each player in
 * Main.togglechat from the recipients of all messages.
 */
package de.FenreVex.ChatManagerPlus.Listener;

import de.FenreVex.ChatManagerPlus.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
	@EventHandler
	public void on(AsyncPlayerChatEvent e) {
		if(Main.chaton == false) {
			e.setCancelled(true);
			e.getPlayer().sendMessage(Main.name + "The global Chat is muted.");
		}
		// This runs even after the message is cancelled above, which has no effect on a message
		// that is not delivered.
		for(Player all : Main.togglechat) {
			e.getRecipients().remove(all); 
		}
	}

}
