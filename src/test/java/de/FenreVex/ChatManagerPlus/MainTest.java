/*
 * Runs the ChatManagerPlus plug-in end to end through ConsoleServer. Each test passes scripted
 * input lines to run, which builds a fresh server, feeds it the lines, stops it and returns
 * everything printed to standard output, and got then picks out one player's messages from that
 * output. The tests check both these messages and the YAML files the plug-in saves under DIR.
 * Order matters: writeLanguage must run before the first server is built, and reset runs before
 * every test so that state left by an earlier test cannot leak into the next.
 */
package de.FenreVex.ChatManagerPlus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.FenreVex.ChatManagerPlus.BadWords.BadWordsUtil;
import de.FenreVex.ChatManagerPlus.Language.LanguageAPI;
import de.FenreVex.ChatManagerPlus.Mute.MuteUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.ConsoleServer;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the plug-in through the console server, in target/test-server (see pom.xml). */
class MainTest {
	/**
	 * A relative path, so it resolves against the working directory, which is where the plug-in
	 * itself reads and writes its files.
	 */
	static final Path DIR = Path.of("plugins/ChatManagerPlus");
	/**
	 * Both player lines use ConsoleServer's join form, a name followed by permission nodes; only
	 * Alice gets the Admin node.
	 */
	static final String ALICE = "join Alice ChatManagerPlus.Use ChatManagerPlus.Admin";
	static final String BOB = "join Bob ChatManagerPlus.Use";
	static final String DENIED = Main.name + "§cYou dont have the permission to execute this Command.";
	static final String HEADER = "§7<>-------[§6ChatManager§4Plus§7]-------<>";

	/** LanguageAPI reads language.yml once, on the first enable, so it is written before any. */
	@BeforeAll
	static void writeLanguage() throws Exception {
		Files.createDirectories(DIR);
		Files.writeString(DIR.resolve("language.yml"), "Language: en\n");
	}

	/** The plug-in keeps its state in static fields; each test starts from the same one. */
	@BeforeEach
	void reset() {
		Main.chaton = true;
		Main.togglechat.clear();
		// Only the in-memory configurations are emptied here; the files on disk keep whatever the
		// previous test saved until the plug-in saves again.
		BadWordsUtil.cfg.set("BadWords", new ArrayList<String>());
		MuteUtil.cfg.set("Mutes", new ArrayList<String>());
	}

	/** Starts the server, feeds it the lines, stops it and gives what was printed. */
	static String run(String... lines) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Player.sendMessage prints with System.out.println, so redirecting here captures every
		// message; autoflush and UTF-8 keep the § colour codes intact when decoding at the end.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			// A new server clears the online players and the registered listeners and enables the
			// plug-in again, so every call to run must join its players anew.
			ConsoleServer server = new ConsoleServer();
			for(String line : lines) {
				server.handle(line);
			}
			server.stop();
		} finally {
			// Restored in finally so a failing command cannot leave standard output redirected for
			// later tests.
			System.setOut(stdout);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/** The messages one player received, in order. */
	static List<String> got(String out, String player) {
		List<String> messages = new ArrayList<String>();
		for(String line : out.split("\n")) {
			// Player lines look like "[NAME] MESSAGE", so the prefix is the name plus three
			// characters: "[Bob] hi" has a prefix of length 3 + 3 = 6, and substring(6) gives
			// "hi".
			if(line.startsWith("[" + player + "] ")) {
				messages.add(line.substring(player.length() + 3));
			}
		}
		return messages;
	}

	@Test
	void enableWritesEmptyListsAndLoadsLanguage() throws Exception {
		Files.deleteIfExists(DIR.resolve("badwords.yml"));
		Files.deleteIfExists(DIR.resolve("mute.yml"));
		run();
		// With no file present, enabling the plug-in must still save each key with an empty list.
		assertEquals("BadWords: []\n", Files.readString(DIR.resolve("badwords.yml")));
		assertEquals("Mutes: []\n", Files.readString(DIR.resolve("mute.yml")));
		assertEquals("en", LanguageAPI.language);
	}

	@Test
	void helpNeedsUseAndHelpOrAdmin() throws Exception {
		// Bob has Use and Help, Carl has only Use and Dan has only Help, so this tests both
		// permissions together; Alice's Admin stands in for Help.
		String out = run(ALICE, "join Bob ChatManagerPlus.Use ChatManagerPlus.Help", "join Carl ChatManagerPlus.Use", "join Dan ChatManagerPlus.Help",
				"Alice /cmp", "Bob /chatmanagerplus help", "Carl /cmp", "Carl /cmp help", "Dan /cmp help");
		for(String player : new String[] {"Alice", "Bob"}) {
			List<String> help = got(out, player);
			assertEquals(10, help.size());
			assertEquals(HEADER, help.get(0));
			assertEquals("§6/cmp mutechat §8- §7Enable/Disable the global Chat.", help.get(8));
		}
		assertEquals(List.of(DENIED, DENIED), got(out, "Carl"));
		assertEquals(List.of(DENIED), got(out, "Dan"));
	}

	@Test
	void chatclearSendsBlankLinesToEveryone() throws Exception {
		String out = run(ALICE, BOB, "Alice /cmp chatclear", "Bob /cmp chatclear");
		// Both players receive the 101 blank lines, because the clear goes to everyone. Bob then
		// gets DENIED for his own attempt.
		List<String> expected = new ArrayList<String>(Collections.nCopies(101, ""));
		expected.add(Main.name + "The Chat was cleared by §eAlice §7.");
		assertEquals(expected, got(out, "Alice"));
		expected.add(DENIED);
		assertEquals(expected, got(out, "Bob"));
	}

	@Test
	void togglechatHidesChatUntilToggledBack() throws Exception {
		String out = run(ALICE, "join Bob ChatManagerPlus.Use ChatManagerPlus.ToggleChat", "join Carl ChatManagerPlus.Use",
				"Bob /cmp togglechat", "Alice one", "Carl /cmp togglechat", "Bob /cmp togglechat", "Alice two");
		// Carl lacks ToggleChat, so his toggle is denied and he sees both messages. Bob misses
		// "one" because his chat was off.
		assertEquals(List.of(Main.name + "Your Chat has been disabled.", Main.name + "Your Chat has been enabled.", "<Alice> two"), got(out, "Bob"));
		assertEquals(List.of("<Alice> one", DENIED, "<Alice> two"), got(out, "Carl"));
	}

	@Test
	void mutechatDropsAllChatUntilTurnedOn() throws Exception {
		String out = run(ALICE, BOB, "Alice /cmp mutechat", "Bob hi", "Bob /cmp mutechat", "Alice /cmp mutechat", "Bob back");
		// Bob's chat while muted only returns a notice to him, and he lacks Admin, so his own
		// mutechat is denied.
		assertEquals(List.of(Main.name + "The global Chat has been disabled by Alice", Main.name + "The global Chat is muted.", DENIED,
				Main.name + "The global Chat has been enabled by Alice", "<Bob> back"), got(out, "Bob"));
		assertTrue(got(out, "Alice").contains(Main.name + "The globale Chat has been disabled."));
	}

	@Test
	void permissionsOnlyForAdmin() throws Exception {
		String out = run(ALICE, "join Bob ChatManagerPlus.Use ChatManagerPlus.Help", "Alice /cmp permissions", "Bob /cmp permissions");
		List<String> list = got(out, "Alice");
		assertEquals(11, list.size());
		assertEquals("§cTo be allowed to use the Plugin every person needs ChatManagerPlus.Use", list.get(1));
		assertEquals(List.of(DENIED), got(out, "Bob"));
	}

	@Test
	void muteDropsChatUntilDemuted() throws Exception {
		String out = run(ALICE, BOB, "Alice /cmp mute Bob", "Bob hi");
		assertEquals(List.of(Main.name + "You were muted by §eAlice §7.", Main.name + "You are muted."), got(out, "Bob"));
		assertEquals(List.of(Main.name + "You muted §eBob §7."), got(out, "Alice"));
		// Built with the stub's name-based UUID, which matches the UUID the plug-in saved for the
		// joined Bob.
		String uuid = new Player("Bob", Set.of()).getUniqueId().toString();
		assertEquals("Mutes:\n- " + uuid + "\n", Files.readString(DIR.resolve("mute.yml")));

		// Muted twice, one demute still lets him talk.
		out = run(ALICE, BOB, "Alice /cmp mute Bob", "Alice /cmp demute bob", "Bob back", "Alice /cmp mute Zed");
		assertEquals(List.of(Main.name + "You were muted by §eAlice §7.", Main.name + "You were demuted by §eAlice §7.", "<Bob> back"), got(out, "Bob"));
		assertEquals(List.of(Main.name + "You muted §eBob §7.", Main.name + "You have demuted §eBob §7.", "<Bob> back", Main.name + "The Player has to be online..."),
				got(out, "Alice"));
		assertEquals("Mutes: []\n", Files.readString(DIR.resolve("mute.yml")));
	}

	@Test
	void badwordDropsChatUntilRemoved() throws Exception {
		String notice = Main.name + "This Message contains a Badword...";
		String added = Main.name + "§aYou addet the Badword sussesfully§7.";
		// The test expects "DARN it" and "undarnable" both to be blocked, so matching must ignore
		// case and also find the word inside longer words. One removal has to drop both added
		// entries, since the second removal reports that the word is missing.
		String out = run(ALICE, BOB, "Alice /cmp addbadword Darn", "Alice /cmp addbadword darn", "Bob DARN it", "Bob undarnable", "Alice /cmp removebadword darn",
				"Bob darn", "Alice /cmp removebadword darn");
		assertEquals(List.of(notice, notice, "<Bob> darn"), got(out, "Bob"));
		assertEquals(List.of(added, added, Main.name + "§aYou deletet the Badword sussesfully de§7.", "<Bob> darn",
				Main.name + "This Badword isnt inside of the Badword-List."), got(out, "Alice"));
	}

	@Test
	void errors() throws Exception {
		// "nothing" and "nothing here" both count as unknown, whatever their length, while "mute
		// Alice now" has one argument too many. The console line has no player sender.
		String out = run(ALICE, "Alice /cmp nothing", "Alice /cmp nothing here", "Alice /cmp mute Alice now", "console cmp help");
		String unknown = Main.name + "This Command dosnt exits. Please enter §e/cmp help §7.";
		assertEquals(List.of(unknown, unknown, Main.name + "This Command has to much Arguments."), got(out, "Alice"));
		// The console reply carries no "[NAME] " prefix, so it is checked on the raw output
		// instead, and it must be the last thing printed, even after the plug-in is disabled.
		assertTrue(out.endsWith("[ChatMangerPlus] You have to be a Player.\n"));
	}
}
