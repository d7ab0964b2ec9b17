// Stand-in for the Bukkit API (see README): only the members ChatManagerPlus and ConsoleServer call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
