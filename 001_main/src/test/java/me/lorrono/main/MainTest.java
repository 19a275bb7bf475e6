/*
 * Drives the CCK plugin end to end through the stub Server, with a fresh temporary folder and
 * server per test and console output caught in out. run and tick clear that buffer first, so each
 * returns only what its lines or ticks printed.
 */
package me.lorrono.main;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import stubs.UpdateApi;

class MainTest {
	static final String UP_TO_DATE = "§aThe Version Of CCK You Are Running Is Up To Date\n";

	@TempDir
	File dir;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		// Reset each time because one test points it at a live local server; here needUpdate gets
		// no answer and returns false.
		System.setProperty("checker.url", "http://localhost:1/?resource="); // nothing answers there
		server = new Server(dir, new PrintStream(out, true, "UTF-8"));
		// Enabling happens here, so the first test finds the log line and config.yml without a
		// reset.
		server.load(getClass().getClassLoader());
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString("UTF-8");
	}

	String tick(int ticks) throws Exception {
		out.reset();
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
		return out.toString("UTF-8");
	}

	String config() throws Exception {
		return Files.readString(new File(dir, "plugins/CCK/config.yml").toPath());
	}

	@Test
	void enableWritesConfigAndChecksForUpdatesAfter200TicksThenHourly() throws Exception {
		assertEquals("It Lit Up In Here\n", out.toString("UTF-8"));
		assertTrue(config().contains("'&chello'"));
		// First check on tick 200, then every 72000 ticks (an hour at 20 ticks a second).
		assertEquals("", tick(199));
		assertEquals(UP_TO_DATE, tick(1));
		assertEquals("", tick(71999));
		assertEquals(UP_TO_DATE, tick(1));
	}

	@Test
	void chatColoursKeywordsOnlinePlayerNamesAndCodes() throws Exception {
		// Keywords match whatever the case, bob is coloured as an online player, &l becomes a
		// code, and each word ends in §f and a space.
		assertEquals("<bob> §chello§f §bbob§f §2world§f §lx§f \n", run("bob: HELLO bob World &lx"));
	}

	@Test
	void cckListsKeywordsWithoutAdminOrWithFewerThanTwoArguments() throws Exception {
		// bob is not an operator and alice gives too few arguments, so both get the list.
		assertEquals("[bob] [§chello§r, §2world§r]\n", run("bob: /cck add &e sun"));
		assertEquals("[alice] [§chello§r, §2world§r]\n", run("op alice", "alice: /cck add"));
	}

	@Test
	void cckAddSavesTheKeywordOrRefusesOtherArgumentCounts() throws Exception {
		assertEquals("[alice] §r§esun§a Sucsessfully Added\n", run("op alice", "alice: /cck add &e sun"));
		assertTrue(config().contains("'&esun'"));
		String invalid = "[alice] §cInvalid Arguments.. /cck add <colorcode> <word>\n";
		assertEquals(invalid + invalid, run("alice: /cck add &e", "alice: /cck add &e sun moon"));
	}

	@Test
	void cckRemoveSavesWithoutTheKeywordOrSaysNotFound() throws Exception {
		run("op alice", "alice: /cck add &e hello", "alice: /cck add &e hello");
		assertEquals("[alice] §r§ehello§a Sucsessfully Removed\n", run("alice: /cck remove HELLO"));
		assertFalse(config().contains("hello"));
		assertEquals("[alice] §cmoon Not Found\n", run("alice: /cck remove moon"));
	}

	@Test
	void cckFromTheConsoleIsRefused() throws Exception {
		assertEquals("§4Players Only M8\n", run("/cck"));
	}

	@Test
	void ySendsTheConfiguredMessage() throws Exception {
		assertEquals("[bob] §6Y not?\n", run("bob: /y"));
	}

	@Test
	void updateCheckReportsANewerVersion() throws Exception {
		// Port 0 takes a free port; 1.1 differs from the running version, so needUpdate returns
		// true.
		HttpServer api = UpdateApi.start(0, "26518=1.1");
		System.setProperty("checker.url", "http://localhost:" + api.getAddress().getPort() + "/?resource=");
		assertEquals("§cThe Version Of CCK You Are Running Is Out Of Date. There Is A New Version Available At "
				+ "https://www.spigotmc.org/resources/colored-chat-keywords.26518/\n", tick(200));
		api.stop(0);
	}

	@Test
	void disableLogsAndChecksForUpdates() throws Exception {
		out.reset();
		// Stop cancels tasks and calls onDisable, which checks for updates at once.
		server.stop();
		assertEquals("Aw.. It Not Lit No More Fam\n" + UP_TO_DATE, out.toString("UTF-8"));
	}
}
