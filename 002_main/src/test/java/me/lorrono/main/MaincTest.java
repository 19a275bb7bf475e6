/*
 * Drives the CCC plugin through the stub Server like MainTest, with a fresh folder and server per
 * test; run and tick return only what their console lines or ticks printed, and checker.url steers
 * the update check.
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

class MaincTest {
	static final String UP_TO_DATE = "§aThe Version Of CCC You Are Running Is Up To Date\n";

	@TempDir
	File dir;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		// With no answer at this address, needUpdate returns false, so the plugin reports up to
		// date.
		System.setProperty("checker.url", "http://localhost:1/?resource="); // nothing answers there
		server = new Server(dir, new PrintStream(out, true, "UTF-8"));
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
		return Files.readString(new File(dir, "plugins/CCC/config.yml").toPath());
	}

	@Test
	void enableWritesConfigAndChecksForUpdatesAfter200Ticks() throws Exception {
		assertTrue(config().contains("'&c!'"));
		assertEquals("", tick(199));
		assertEquals(UP_TO_DATE, tick(1));
	}

	@Test
	void chatColoursEachConfiguredChar() throws Exception {
		// a matches &9 whatever its case and b, having no colour, gets §f; each coloured char is
		// followed by §f, while the space stays bare.
		assertEquals("<bob> §9a§f §fb§f§c!§f\n", run("bob: A b!"));
	}

	@Test
	void cccListsCharsWithoutAdminOrWithFewerThanTwoArguments() throws Exception {
		assertEquals("[bob] [§c!§r, §9a§r]\n", run("bob: /ccc add &d x"));
		assertEquals("[alice] [§c!§r, §9a§r]\n", run("op alice", "alice: /ccc add"));
	}

	@Test
	void cccAddSavesTheCharOrRefusesOtherArguments() throws Exception {
		assertEquals("[alice] §r§dx§a Sucsessfully Added\n", run("op alice", "alice: /ccc add &d x"));
		assertTrue(config().contains("'&dx'"));
		String invalid = "[alice] §cInvalid Arguments.. /ccc add <colorcode> <char>\n";
		// A char must be a single character, so xy is refused, as is a missing one.
		assertEquals(invalid + invalid, run("alice: /ccc add &d xy", "alice: /ccc add &d"));
	}

	@Test
	void cccRemoveSavesWithoutTheCharOrSaysNotFound() throws Exception {
		run("op alice", "alice: /ccc add &d a", "alice: /ccc add &d a");
		// A matches the stored a whatever its case, and after removal config.yml holds no quoted
		// entry ending in a.
		assertEquals("[alice] §r§da§a Sucsessfully Removed\n", run("alice: /ccc remove A"));
		assertFalse(config().contains("a'"));
		assertEquals("[alice] §cz Not Found\n", run("alice: /ccc remove z"));
	}

	@Test
	void cccFromTheConsoleIsRefused() throws Exception {
		assertEquals("§4Players Only M8\n", run("/ccc"));
	}

	@Test
	void disableReportsTheRunningVersionUpToDate() throws Exception {
		// 1.0 matches the running version, so needUpdate returns false; disable prints nothing but
		// the up-to-date line.
		HttpServer api = UpdateApi.start(0, "27223=1.0");
		System.setProperty("checker.url", "http://localhost:" + api.getAddress().getPort() + "/?resource=");
		out.reset();
		server.stop();
		assertEquals(UP_TO_DATE, out.toString("UTF-8"));
		api.stop(0);
	}
}
