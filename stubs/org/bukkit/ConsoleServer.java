// Stand-in for the Bukkit server (see README): loads the plug-in named in plugin.yml, enables it and
// reads from standard input: "join NAME [PERMISSION ...]", "NAME TEXT" (a player types TEXT: a /command
// or chat), "console COMMAND ARGS..." and "stop". Every message a player gets is printed as "[NAME] MESSAGE".
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {
	private final Map<String, Map<String, Object>> commands;
	private final JavaPlugin plugin;
	private final CommandSender console = message -> System.out.println("[CONSOLE] " + message);

	public ConsoleServer() throws ReflectiveOperationException {
		Bukkit.players.clear();
		Bukkit.pluginManager = new PluginManager();
		Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** Runs one input line; false for "stop". */
	public boolean handle(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+", 2);
		String rest = words.length > 1 ? words[1] : "";
		Player p = Bukkit.getPlayer(words[0]);
		if(words[0].equals("stop")) {
			return false;
		}else if(words[0].equals("join")) {
			String[] join = rest.split("\\s+");
			Bukkit.players.put(join[0].toLowerCase(), new Player(join[0], new HashSet<String>(Arrays.asList(join).subList(1, join.length))));
		}else if(words[0].equals("console")) {
			command(console, rest);
		}else if(p == null) {
			System.out.println("No player named " + words[0] + " is online.");
		}else if(rest.startsWith("/")) {
			command(p, rest.substring(1));
		}else {
			AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, rest, new LinkedHashSet<Player>(Bukkit.players.values()));
			// Handlers run synchronously on the calling thread, whereas Bukkit fires this event
			// for player chat asynchronously.
			Bukkit.pluginManager.callEvent(e);
			if(!e.isCancelled()) {
				for(Player r : e.getRecipients()) {
					r.sendMessage("<" + p.getName() + "> " + rest);
				}
			}
		}
		return true;
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.trim().split("\\s+");
		for(Map.Entry<String, Map<String, Object>> c : commands.entrySet()) {
			List<?> aliases = c.getValue() == null ? List.of() : (List<?>) c.getValue().getOrDefault("aliases", List.of());
			if(c.getKey().equalsIgnoreCase(words[0]) || aliases.stream().anyMatch(a -> words[0].equalsIgnoreCase(a.toString()))) {
				// The return value is ignored, unlike Bukkit, which sends the command's usage
				// message when onCommand returns false.
				plugin.onCommand(sender, new Command(c.getKey()), words[0], Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command: /" + words[0]);
	}

	public void stop() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		ConsoleServer server = new ConsoleServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && server.handle(line)) {
		}
		server.stop();
	}
}
