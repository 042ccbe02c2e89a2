package me.welravo.dev;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// What the plug-in does, run in the stand-in server as it loads the plug-in: console lines, ticks, MariaDB rows.
class rstmainTest {
	/**
	 * Only these two keys go into config.yml; the rows() queries and the disconnect message expect
	 * the database named test.
	 */
	static final String[] MYSQL = { "UseMYSQL: true", "host: 127.0.0.1" };
	@TempDir
	File folder;
	Server server;
	/**
	 * Everything printed with System.out during a test lands here; console() reads it and start()
	 * clears it.
	 */
	final ByteArrayOutputStream console = new ByteArrayOutputStream();
	final PrintStream out = System.out;

	@BeforeEach
	void capture() throws Exception {
		// Auto-flush sends each println to the buffer at once, and UTF-8 keeps the § colour marks
		// intact for console() to strip.
		System.setOut(new PrintStream(console, true, "UTF-8"));
	}

	@AfterEach
	void release() {
		// Stopping before System.out is restored keeps the plug-in's disable output in the buffer
		// rather than the real console.
		stop();
		System.setOut(out);
	}

	// a server on the folder with the plug-in from the class path; config lines, when given, replace config.yml
	void start(String... config) throws Exception {
		// The reset comes after the stop, so the previous server's disable lines are dropped and
		// console() shows only this start.
		stop();
		console.reset();
		if (config.length > 0) {
			// Written before the Server is built, so the plug-in finds these lines when it is
			// enabled during load; with no lines, a config.yml from an earlier start in the same
			// test stays as it was.
			write("plugins/Restarter/config.yml", config);
		}
		server = new Server(folder);
		server.load(getClass().getClassLoader());
	}

	void stop() {
		// Dispatching stop only asks for a shutdown; the tick after it disables the plug-ins and
		// sets stopped.
		if (server != null && !server.stopped) {
			server.dispatch("stop");
			server.tick();
		}
	}

	void write(String name, String... lines) throws Exception {
		File file = new File(folder, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(lines));
	}

	void run(String... lines) {
		for (String line : lines) {
			server.dispatch(line);
		}
	}

	void seconds(int seconds) {
		// At most seconds × 20 ticks, e.g. seconds(610) gives 12200, and fewer once a countdown
		// has shut the server down.
		for (int tick = 0; tick < seconds * 20 && !server.stopped; tick++) {
			server.tick();
		}
	}

	String console() {
		// Drops each § and the character after it, the colour codes that ChatColor prints, so
		// assertions can match plain text.
		return new String(console.toByteArray(), StandardCharsets.UTF_8).replaceAll("§.", "");
	}

	List<String> rows(String query) throws Exception {
		List<String> rows = new ArrayList<String>();
		// Each call opens its own connection as root with an empty password.
		try (Connection db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
			ResultSet result = db.createStatement().executeQuery(query);
			while (result.next()) {
				String row = result.getString(1);
				// Columns are joined with single spaces, so admin Alice, 10secres 1, auto 0 and
				// status 3 read "Alice 1 0 3".
				for (int column = 2; column <= result.getMetaData().getColumnCount(); column++) {
					row += " " + result.getString(column);
				}
				rows.add(row);
			}
		}
		return rows;
	}

	@Test
	void enableShowsBannerWritesEveryDefaultAndStartsMetrics() throws Exception {
		start();
		assertTrue(console().contains("Restarter Enabled!"));
		// Only each key name followed by a colon is checked, not its value.
		String config = new String(Files.readAllBytes(new File(folder, "plugins/Restarter/config.yml").toPath()), StandardCharsets.UTF_8);
		for (String key : new String[] { "Prefix", "ServerName", "KickMessage", "UseDailyRestart", "DailyRestart",
				"AllowInGameUpdateMessage", "UseMYSQL", "host", "port", "database", "username", "password", "DoNotEditThis" }) {
			assertTrue(config.contains(key + ":"), key);
		}
		assertTrue(new File(folder, "plugins/bStats/config.yml").exists());
	}

	@Test
	void updateCheckOnEnableTellsOfANewVersionOrTheNewest() throws Exception {
		// The server's update API answers with the version listed for this resource, so 99.0 is
		// newer than the plug-in.
		write("spigot-resources.properties", rstmain.resource + "=99.0");
		start();
		assertTrue(console().contains("A new update is aviable: version 99.0"));
		// The plug-in's own version is listed next, so the second start must report no update.
		String version = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml")).getVersion();
		write("spigot-resources.properties", rstmain.resource + "=" + version);
		start();
		assertTrue(console().contains("You're running the newest plugin version!"));
	}

	@Test
	void joiningOpIsToldOfTheUpdateAndOthersAreNot() throws Exception {
		write("spigot-resources.properties", rstmain.resource + "=99.0");
		start();
		// Alice joins as op and Bob without it; only Alice may get the update note.
		run("join Alice op", "join Bob");
		assertTrue(console().contains("to Alice: [Restarter]A new update is aviable: version 99.0"));
		assertFalse(console().contains("to Bob"));
	}

	@Test
	void restarterCommandOpensTheMenuOnlyWithPermission() throws Exception {
		start();
		// The first /restarter comes from the console, which gets no menu; Bob then lacks op and
		// Alice has it.
		run("/restarter", "join Alice op", "join Bob", "Bob /restarter", "Alice /restarter");
		String console = console();
		assertTrue(console.contains("[Restarter]Only players can open the menu!"));
		assertTrue(console.contains("to Bob: [Restarter]Invalid Permissions!"));
		assertFalse(console.contains("Bob opened"));
		assertTrue(console.contains("Alice opened [Restarter] Menu"));
		for (String slot : new String[] { "1: STAINED_CLAY [restart in 10sec]", "3: STAINED_CLAY [restart in 1min]",
				"5: STAINED_CLAY [restart in 5min]", "7: STAINED_CLAY [restart in 10min]", "20: STAINED_CLAY [Cancel]",
				"24: STAINED_CLAY [Cancel daily]", "26: STAINED_GLASS_PANE -=-=-" }) {
			// The two leading spaces keep "1: ..." from matching inside the line for slot 21.
			assertTrue(console.contains("  " + slot + "\n"), slot);
		}
		// Nothing may be listed past slot 26.
		assertFalse(console.contains("  27: "));
	}

	@Test
	void eachMenuRestartCountsDownKicksEveryoneAndShutsDown() throws Exception {
		// The first announcement each timer makes, for slots 1, 3, 5 and 7 in that order.
		String[] firstMark = { "10 seconds", "1 minute", "5 minutes", "10 minutes" };
		for (int timer = 0; timer < 4; timer++) {
			start();
			// Slot 1 + 2 × timer, e.g. timer 2 clicks slot 5, the 5-minute restart.
			String click = "click Alice " + (1 + 2 * timer);
			// The second click on the same slot must be refused with the already-running message.
			run("join Alice op", "join Bob", "Alice /restarter", click, "Alice /restarter", click);
			// 610 seconds covers the longest, 10-minute countdown plus the shutdown tick.
			seconds(610);
			assertTrue(server.stopped, firstMark[timer]);
			String console = console();
			assertTrue(console.contains("to Bob: [Restarter] Restart started by: Alice."), firstMark[timer]);
			assertTrue(console.contains("already a restart running!"), firstMark[timer]);
			assertTrue(console.contains("to Bob: [Restarter] Server will restart in " + firstMark[timer] + "!"));
			assertTrue(console.contains("to Bob: [Restarter] Server will restart in 1 second!"), firstMark[timer]);
			assertTrue(console.contains("Bob was kicked: My Server: the server is restarting, come back in a minute."));
			assertTrue(console.contains("Restarter Disabled!"));
		}
	}

	@Test
	void countdownOnAnEmptyServerStillRestarts() throws Exception {
		start();
		run("join Alice op", "Alice /restarter", "click Alice 1");
		// Alice is taken straight out of the players map, with no quit event, so the countdown
		// runs with nobody online.
		server.players.remove("Alice");
		seconds(20);
		assertTrue(server.stopped);
	}

	@Test
	void cancelStopsTheCountdownAndLetsANewOneStart() throws Exception {
		start();
		run("join Alice op", "Alice /restarter", "click Alice 7");
		seconds(5);
		// Cancels 5 seconds into the 10-minute countdown that slot 7 started.
		run("Alice /restarter", "click Alice 20");
		// 700 seconds passes the 10-minute mark, so a countdown still running would have stopped
		// the server.
		seconds(700);
		assertFalse(server.stopped);
		assertTrue(console().contains("Restart has been canceled by Alice."));
		assertFalse(console().contains("Server will restart in 9 minutes!"));
		// Clears the output so the checks below see only the second countdown.
		console.reset();
		run("Alice /restarter", "click Alice 7");
		seconds(5);
		assertTrue(console().contains("Restart started by: Alice."));
		assertTrue(console().contains("Server will restart in 10 minutes!"));
	}

	@Test
	void dailyRestartRunsAfterItsHoursWithItsMarks() throws Exception {
		start("DailyRestart: 3");
		// Three hours plus 2 seconds for the last mark and the shutdown tick: (3 × 3600 + 2) × 20
		// = 216040 ticks.
		seconds(3 * 3600 + 2);
		assertTrue(server.stopped);
		// The marks keep the plug-in's wording, including "1 hours".
		for (String mark : new String[] { "2 hours", "1 hours", "30 minutes", "1 minute", "1 second" }) {
			assertTrue(console().contains("Server will restart in " + mark + "!"), mark);
		}
	}

	@Test
	void cancelDailyStopsTheDailyRestart() throws Exception {
		start("DailyRestart: 1");
		// Slot 24 is the Cancel daily button.
		run("join Alice op", "Alice /restarter", "click Alice 24");
		seconds(3600 + 2);
		assertFalse(server.stopped);
		assertTrue(console().contains("to Alice: [Restarter] Dailyrestart has been canceled by Alice."));
		assertFalse(console().contains("Server will restart in"));
	}

	@Test
	void clickOnTheGlassIsCancelledAndClosesTheMenu() throws Exception {
		start();
		// Slot 0 is glass: the menu closes and the click is cancelled, so the later click on slot
		// 1 finds no inventory and starts nothing.
		run("join Alice op", "Alice /restarter", "click Alice 0", "click Alice 1");
		String console = console();
		assertTrue(console.contains("Alice closed the inventory\nAlice's click was cancelled\nAlice has no inventory open"));
		assertFalse(console.contains("Restart started by"));
	}

	@Test
	void mysqlLogsEachRestartAndTheServerStatus() throws Exception {
		try (Connection db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
			// Both tables are dropped so the row checks below start from empty tables.
			db.createStatement().execute("DROP TABLE IF EXISTS restarterdata, serverstatus");
		}
		start(MYSQL);
		// Enabling writes status 1.
		assertEquals(Arrays.asList("1"), rows("SELECT StatusS FROM serverstatus"));
		// The 1.1-second waits put the three restart rows in different seconds, as the
		// COUNT(DISTINCT datetime) check of 3 below requires.
		Thread.sleep(1100);
		run("join Alice op", "Alice /restarter", "click Alice 1", "Alice /restarter", "click Alice 20");
		Thread.sleep(1100);
		run("Alice /restarter", "click Alice 1");
		seconds(20);
		assertTrue(server.stopped);
		// Compared in the order the query returns them, as admin, 10secres, auto and status: one
		// row by Console, then Alice's cancelled 10-second restart, then the one that ran.
		assertEquals(Arrays.asList("Console 0 1 1", "Alice 1 0 3", "Alice 1 0 2"),
				rows("SELECT admin, 10secres, auto, status FROM restarterdata"));
		assertEquals(Arrays.asList("3"), rows("SELECT COUNT(DISTINCT datetime) FROM restarterdata"));
		assertEquals(Arrays.asList("3"), rows("SELECT StatusS FROM serverstatus"));
		start();
		// A plain start keeps the config.yml written above, so the database is still used and the
		// status goes back to 1.
		assertEquals(Arrays.asList("1"), rows("SELECT StatusS FROM serverstatus"));
		stop();
		// Stopping without a restart leaves status 2.
		assertEquals(Arrays.asList("2"), rows("SELECT StatusS FROM serverstatus"));
		assertTrue(console().contains("Restarter is disconnected with db: test"));
	}

	@Test
	void disableShowsTheBanner() throws Exception {
		start();
		stop();
		assertTrue(console().contains("Restarter Disabled!"));
	}

	// error paths (no permission and a second restart are in the tests above)

	@Test
	void updateApiThatDoesNotListTheResourceFailsTheCheck() throws Exception {
		// No spigot-resources.properties is written, so the update API answers 404 and the check
		// fails.
		start();
		assertTrue(console().contains("Failed to check for updates on spigotmc.org"));
	}

	@Test
	void wrongDatabaseSettingsAreReported() throws Exception {
		// Port 1 has no database, so connecting fails, yet the menu must still open.
		start("UseMYSQL: true", "host: 127.0.0.1", "port: 1");
		run("join Alice op", "Alice /restarter");
		assertTrue(console().contains("Restarter can't connect with db: test please check your config."));
		assertTrue(console().contains("Alice opened [Restarter] Menu"));
	}
}
