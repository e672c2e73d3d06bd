/*
 * Runs both chat filters end to end through the stub server and checks only what the player sees
 * on standard output. Each test starts a server on a fresh temporary plugins folder. It types
 * lines as an admin who holds all six permissions or as a guest who holds none, then compares the
 * captured text with expected lines. Building a second server on the same folder acts as a
 * restart, so the lists must survive through the config file on disk.
 */
package norvilin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NorviLinTest {
	/**
	 * These are the prefixes as printed, because the stub player strips colour codes before it
	 * prints.
	 */
	private static final String W = "[AntiBadWord] ", C = "[AntiBadCommand] ";

	@TempDir
	File plugins;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Player admin = new Player("Admin", Set.of("antibadword.badword.add", "antibadword.badword.remove",
			"antibadword.reload", "antibadcommand.badcommand.add", "antibadcommand.badcommand.remove", "antibadcommand.reload"));
	private final Player guest = new Player("Guest", Set.of());
	private Server server;

	@BeforeEach
	void start() throws Exception {
		// The redirect happens before the server is built, so the buffer catches every later
		// message.
		System.setOut(new PrintStream(out, true));
		server = new Server(plugins);
	}

	/** What the player's typed lines print. */
	private String type(Player player, String... lines) throws Exception {
		// Clearing the buffer first means only the output of these lines is returned.
		out.reset();
		for (String line : lines) {
			server.type(player, line);
		}
		return out.toString();
	}

	private static String lines(String prefix, String... lines) {
		// Puts the prefix before each line and ends each line with a newline, so lines("[X] ",
		// "a", "b") gives "[X] a\n[X] b\n", one println per message.
		return prefix + String.join("\n" + prefix, lines) + "\n";
	}

	@Test
	void helpAndAboutPrintTheirLines() throws Exception {
		assertEquals(lines(W, "Commands:", "/abw add <badword>", "/abw remove <badword>", "/abw list", "/abw about", "/abw reload",
				"Name: AntiBadWord", "Version: 1.1", "Author: ExampleAuthor"), type(guest, "/abw", "/abw about"));
		assertEquals(lines(C, "Commands:", "/abc add <badcommand>", "/abc remove <badcommand>", "/abc list", "/abc about", "/abc reload",
				"Name: AntiBadCommand", "Version: 1.1", "Author: ExampleAuthor"), type(guest, "/abc", "/abc about"));
	}

	@Test
	void addedWordIsFilteredAndKeptOverARestart() throws Exception {
		assertEquals(lines(W, "/abw add <badword>", "You do not have permission to add a bad word.", "The bad word \"darn\" has been added.",
				"The bad word \"darn\" already exists.", "You said a bad word.") + "<Admin> [No Bad Word] it\n",
				type(admin, "/abw add") + type(guest, "/abw add darn") + type(admin, "/abw add darn", "/abw add darn", "darn it"));
		// The new server reads only the saved config, so "darn" still being listed and filtered
		// proves it was written to disk; "darn!" also shows that the match ignores punctuation
		// after the word.
		server = new Server(plugins);
		assertEquals(lines(W, "Bad words (1): [darn]", "You said a bad word.") + "<Guest> [No Bad Word]!\n", type(guest, "/abw list", "darn!"));
	}

	@Test
	void addedCommandIsBlockedAndKeptOverARestart() throws Exception {
		assertEquals(lines(C, "You do not have permission to add a bad command.", "The bad command \"/op\" has been added.",
				"The bad command \"/op\" already exists."), type(guest, "/abc add /op") + type(admin, "/abc add /op", "/abc add /op"));
		server = new Server(plugins);
		// "/opx" is blocked because it begins with "/op", while "/help" passes the filter and gets
		// the stub's unknown-command reply.
		assertEquals(lines(C, "Bad commands (1): [/op]", "You written a bad command.") + "Unknown command.\n", type(guest, "/abc list", "/opx", "/help"));
	}

	@Test
	void abcIsNeverBlockedWhateverTheOrderOfEntries() throws Exception {
		// Both orders are tried: "/about" starts with "/a" and is blocked, yet "/abc list" still
		// runs, so "/abc" is exempt however the list is ordered; the list keeps insertion order.
		for (String[] entries : new String[][] {{"/x", "/a"}, {"/a", "/x"}}) {
			type(admin, "/abc add " + entries[0], "/abc add " + entries[1]);
			assertEquals(lines(C, "Bad commands (2): [" + String.join(", ", entries) + "]", "You written a bad command."),
					type(admin, "/abc list", "/about"));
			// Emptying the list lets the second round count two entries again.
			type(admin, "/abc remove /x", "/abc remove /a");
		}
	}

	@Test
	void removeTakesOutOnlyListedEntries() throws Exception {
		type(admin, "/abw add darn", "/abc add /op");
		assertEquals(lines(W, "/abw remove <badword>", "You do not have permission to remove a bad word.", "The bad word \"heck\" does not exist.",
				"The bad word \"darn\" has been removed.", "Bad words (0): []") + "<Admin> darn\n",
				type(admin, "/abw remove") + type(guest, "/abw remove darn") + type(admin, "/abw remove heck", "/abw remove darn", "/abw list", "darn"));
		assertEquals(lines(C, "The bad command \"/x\" does not exist.", "The bad command \"/op\" has been removed.", "Bad commands (0): []")
				+ "Unknown command.\n", type(admin, "/abc remove /x", "/abc remove /op", "/abc list", "/op"));
	}

	@Test
	void reloadReadsTheConfigAsEditedOnDisk() throws Exception {
		type(admin, "/abw add darn");
		// One file holds both lists, since each reload below refreshes the other command's list
		// too.
		Path config = new File(plugins, "AntiBadWord/config.yml").toPath();
		Files.writeString(config, "badwords: [heck]\nbadcommands: [/op]\n");
		assertEquals(lines(W, "You do not have permission to reload AntiBadWord.", "The config has been reloaded.", "Bad words (1): [heck]")
				+ lines(C, "Bad commands (1): [/op]"), type(guest, "/abw reload") + type(admin, "/abw reload", "/abw list", "/abc list"));
		// Without the badcommands key, the command list reloads empty.
		Files.writeString(config, "badwords: [darn]\n");
		assertEquals(lines(C, "You do not have permission to reload AntiBadCommand.", "The config has been reloaded.", "Bad commands (0): []")
				+ lines(W, "Bad words (1): [darn]"), type(guest, "/abc reload") + type(admin, "/abc reload", "/abc list", "/abw list"));
	}

	@Test
	void chatWarnsOncePerWordFound() throws Exception {
		type(admin, "/abw add darn", "/abw add heck", "/abw add gosh");
		// "gosh" is absent and "darn" occurs twice, so two warnings means one per listed word
		// present; "darned" keeps "ed" and "Heck" survives, so matching is case-sensitive and
		// reaches inside words.
		assertEquals(lines(W, "You said a bad word.", "You said a bad word.") + "<Admin> [No Bad Word]ed [No Bad Word] Heck [No Bad Word]\n",
				type(admin, "darned darn Heck heck"));
	}
}
