/*
 * Entry point of a Bukkit chat-moderation plugin. On enable it registers the bad-word, mute and
 * chat listeners, then loads the bad-word config, the mute config and the language. Each /cmp
 * subcommand is chosen first by argument count (0, 1 or 2) and then by the first argument. Every
 * branch needs ChatManagerPlus.Use, plus either ChatManagerPlus.Admin or that subcommand's own
 * permission. The command handler flips the public static fields togglechat and chaton, and mute
 * state and the bad-word list are changed through MuteUtil and BadWordsUtil.
 */
package de.FenreVex.ChatManagerPlus;

import de.FenreVex.ChatManagerPlus.BadWords.BadWordsUtil;
import de.FenreVex.ChatManagerPlus.Language.LanguageAPI;
import de.FenreVex.ChatManagerPlus.Listener.ChatListener;
import de.FenreVex.ChatManagerPlus.Mute.MuteUtil;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handles /cmp (alias /chatmanagerplus). On enable it loads the configs and the language and
 * registers the bad-word, mute and chat listeners.
 */
public class Main extends JavaPlugin{
	/**
	 * Prefix put before most messages this class sends; the § pairs are Minecraft colour codes, so
	 * text after the prefix starts out gray.
	 */
	public static String name = "§7[§eChatManagerPlus§7] §7";
	/**
	 * Players who turned their own chat off with /cmp togglechat; the contains check before add
	 * keeps each player in it at most once.
	 */
	public static List<Player> togglechat = new ArrayList<Player>();
	/**
	 * Global chat switch flipped by /cmp mutechat; it starts true, meaning chat is enabled.
	 */
	public static boolean chaton = true;
	
	/**
	 * Listeners are registered first, and the two configs and the language are loaded afterwards,
	 * all in one synchronous call.
	 */
	public void onEnable() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new BadWordsUtil(), this);
		pm.registerEvents(new MuteUtil(), this);
		pm.registerEvents(new ChatListener(), this);
		BadWordsUtil.loadConfig();
		MuteUtil.loadConfig();
		LanguageAPI.loadLanguage();
	}
	
	public void onDisable()
	{

	}
	/**
	 * Returns true on every path, so Bukkit never shows the plugin.yml usage text even for unknown
	 * or malformed subcommands. A sender that is not a player never gets a reply and only causes a
	 * line on standard output.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[]args){
	if(sender instanceof Player){
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("cmp") || cmd.getName().equalsIgnoreCase("chatmanagerplus") ){
			if(p.hasPermission("ChatManagerPlus.Use")){
				// A bare /cmp shows the same help page as /cmp help and is gated by the same Admin
				// or Help permission.
				if(args.length == 0){
					if(p.hasPermission("ChatManagerPlus.Admin") || p.hasPermission("ChatManagerPlus.Help")){
						p.sendMessage("§7<>-------[§6ChatManager§4Plus§7]-------<>");
						p.sendMessage("§6/cmp help §8- §7Opens the Helping-Page.");
						p.sendMessage("§6/cmp chatclear §8- §7Clears the Chat.");
						p.sendMessage("§6/cmp mute <Player> §8- §7Mute a Player.");
						p.sendMessage("§6/cmp demute <Player> §8- §7Demute a Player.");
						p.sendMessage("§6/cmp addbadword <Word> §8- §7Adds a Badword to the Badwords.");
						p.sendMessage("§6/cmp removebadword <Word> §8- §7Removes a BadWord from the Badwords.");
						p.sendMessage("§6/cmp togglechat §8- §7Enable/Disable your Chat.");
						p.sendMessage("§6/cmp mutechat §8- §7Enable/Disable the global Chat.");
						p.sendMessage("§7<>-------[§6ChatManager§4Plus§7]-------<>");
					}else{
						p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
					}
				}else{
					// With one argument, any word other than help, chatclear, togglechat, mutechat
					// or permissions falls through to the "doesn't exist" message.
					if(args.length == 1){
						if (args[0].equalsIgnoreCase("help")){
							if(p.hasPermission("ChatManagerPlus.Admin") || p.hasPermission("ChatManagerPlus.Help")){
								p.sendMessage("§7<>-------[§6ChatManager§4Plus§7]-------<>");
								p.sendMessage("§6/cmp help §8- §7Opens the Helping-Page.");
								p.sendMessage("§6/cmp chatclear §8- §7Clears the Chat.");
								p.sendMessage("§6/cmp mute <Player> §8- §7Mute a Player.");
								p.sendMessage("§6/cmp demute <Player> §8- §7Demute a Player.");
								p.sendMessage("§6/cmp addbadword <Word> §8- §7Adds a Badword to the Badwords.");
								p.sendMessage("§6/cmp removebadword <Word> §8- §7Removes a BadWord from the Badwords.");
								p.sendMessage("§6/cmp togglechat §8- §7Enable/Disable your Chat.");
								p.sendMessage("§6/cmp mutechat §8- §7Enable/Disable the global Chat.");
								p.sendMessage("§7<>-------[§6ChatManager§4Plus§7]-------<>");
							}else{
								p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
							}
						}else if (args[0].equalsIgnoreCase("chatclear")){
							if(p.hasPermission( "ChatManagerPlus.Admin") || p.hasPermission("ChatManagerPlus.ChatClear") ){
							// The bounds 0 to 100 inclusive broadcast 101 empty lines, which
							// scrolls earlier messages out of every player's visible chat before
							// the notice is sent.
							for(int i = 0; i <= 100; i++){
								Bukkit.broadcastMessage("");
							}
							Bukkit.broadcastMessage(name + "The Chat was cleared by §e" + p.getName() + " §7.");
							}else{
								p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
							}
							return true;
						}else if(args[0].equalsIgnoreCase("togglechat")){
							if(p.hasPermission("ChatManagerPlus.Admin") || p.hasPermission("ChatManagerPlus.ToggleChat")){
							// This is a toggle: a player already in the list is removed (chat
							// enabled), and anyone else is added (chat disabled). Running it twice
							// brings the player back to the start.
							if(togglechat.contains(p)){
								togglechat.remove(p);
								p.sendMessage(name + "Your Chat has been enabled.");
							}else{
								togglechat.add(p);
								p.sendMessage(name + "Your Chat has been disabled.");
							}
							}else{
								p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
							}
						}else if(args[0].equalsIgnoreCase("mutechat")){
							if(p.hasPermission("ChatManagerPlus.Admin") || p.hasPermission("ChatManagerPlus.MuteChat") ){
							// Flips chaton, tells the sender, then broadcasts the new state with
							// the sender's name to everyone, so the sender sees two messages.
							if(chaton){
								chaton = false;
								p.sendMessage(name + "The globale Chat has been disabled.");
								Bukkit.broadcastMessage(name + "The global Chat has been disabled by " + p.getName());
							}else{
								chaton = true;
								p.sendMessage(name + "The globale Chat has been enabled.");
								Bukkit.broadcastMessage(name + "The global Chat has been enabled by " + p.getName());
							}
							}else{
								p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
							}
						}else if(args[0].equalsIgnoreCase("permissions")){
							// The permission listing needs Admin and has no dedicated permission,
							// unlike the other subcommands.
							if(p.hasPermission("ChatManagerPlus.Admin")){
								p.sendMessage("§7<>-------[§6ChatManager§4Plus§7]-------<>");
								p.sendMessage("§cTo be allowed to use the Plugin every person needs ChatManagerPlus.Use");
								p.sendMessage("§6/cmp help §8- §7ChatManagerPlus.Admin or ChatManagerPlus.Help .");
								p.sendMessage("§6/cmp chatclear §8- §7ChatManagerPlus.Admin or ChatManagerPlus.ChatClear .");
								p.sendMessage("§6/cmp mute <Player> §8- §7ChatManagerPlus.Admin or ChatManagerPlus.Mute .");
								p.sendMessage("§6/cmp demute <Player> §8- §7ChatManagerPlus.Admin or ChatManagerPlus.Mute .");
								p.sendMessage("§6/cmp addbadword <Word> §8- §7ChatManagerPlus.Admin or ChatManagerPlus.BadWord .");
								p.sendMessage("§6/cmp removebadword <Word> §8- §7ChatManagerPlus.Admin or ChatManagerPlus.BadWord .");
								p.sendMessage("§6/cmp togglechat §8- §7ChatManagerPlus.Admin or ChatManagerPlus.ToggleChat .");
								p.sendMessage("§6/cmp mutechat §8- §7ChatManagerPlus.Admin or ChatManagerPlus.MuteChat .");
								p.sendMessage("§7<>-------[§6ChatManager§4Plus§7]-------<>");
							}else{
								p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
							}
						}else{
							p.sendMessage(name + "This Command dosnt exits. Please enter §e/cmp help §7." );
						}
					}else{
						// Two-argument forms take either a player name (mute, demute) or a single
						// word (addbadword, removebadword) as args[1].
						if(args.length == 2){
							if(args[0].equalsIgnoreCase("mute")){
							if(p.hasPermission( "ChatManagerPlus.Admin") || p.hasPermission("ChatManagerPlus.Mute") ){
							// Bukkit.getPlayer looks only at online players and returns null when
							// none matches, which is why muting an offline player is refused.
							Player target = Bukkit.getPlayer(args[1]);
							if(target != null){
								// The target is muted before either notice is sent, so the target
								// learns of it only after MuteUtil has recorded it.
								MuteUtil.mutePlayer(target);
								target.sendMessage(name + "You were muted by §e" + p.getName() + " §7.");
								p.sendMessage(name + "You muted §e" + target.getName() + " §7.");
							}else{
								p.sendMessage(name + "The Player has to be online...");
							}
							}else{
								p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
							}
							}else if(args[0].equalsIgnoreCase("demute")){
								if(p.hasPermission( "ChatManagerPlus.Admin") || p.hasPermission("ChatManagerPlus.Mute") ){	
								Player target = Bukkit.getPlayer(args[1]);
								if(target != null){
								MuteUtil.demutePlayer(target);
								target.sendMessage(name + "You were demuted by §e" + p.getName() + " §7.");
								p.sendMessage(name + "You have demuted §e" + target.getName() + " §7.");
							}else{
								p.sendMessage(name + "The Player has to be online...");
							}
								}else{
									p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
								}
							}else if(args[0].equalsIgnoreCase("addbadword")){
								if(p.hasPermission( "ChatManagerPlus.Admin") || p.hasPermission("ChatManagerPlus.BadWord") ){
								// The sender is passed along, so any confirmation or error for the
								// word change comes from BadWordsUtil, not from here.
								BadWordsUtil.addBadWord(p, args[1]);
								}else{
									p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
								}
							}else if(args[0].equalsIgnoreCase("removebadword")){
								if(p.hasPermission( "ChatManagerPlus.Admin") || p.hasPermission("ChatManagerPlus.BadWord") ){
								BadWordsUtil.removeBadWord(p, args[1]);
								}else{
									p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
								}
							}else{
								p.sendMessage(name + "This Command dosnt exits. Please enter §e/cmp help §7." );
							}
						}else{
							// Reached with three or more arguments; a multi-word bad word cannot
							// be added, because only args[1] is ever used.
							p.sendMessage(name + "This Command has to much Arguments.");
						}
					}
				}
			}else{
				p.sendMessage(name + "§cYou dont have the permission to execute this Command.");
			}
		
		}
	}else{
		// Console and other non-player senders are answered on standard output instead of through
		// sender.sendMessage.
		System.out.println("[ChatMangerPlus] You have to be a Player.");
	}
		return true;
	}

}
