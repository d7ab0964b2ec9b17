// Stand-in for the Bukkit API (see README): only the members ChatManagerPlus and ConsoleServer call.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
