// Stand-in for the Bukkit API (see README): only the members ChatManagerPlus and ConsoleServer call.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	/** Online players by lower-case name. */
	static final Map<String, Player> players = new LinkedHashMap<String, Player>();
	static PluginManager pluginManager = new PluginManager();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static void broadcastMessage(String message) {
		for(Player p : players.values()) {
			p.sendMessage(message);
		}
	}

	public static Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}
}
