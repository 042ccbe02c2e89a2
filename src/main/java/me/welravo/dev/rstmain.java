/*
 * Schedules delayed server shutdowns from an inventory menu, runs an optional countdown from
 * startup, and can log restarts and a server status flag to MySQL. A permitted player's command
 * opens rsgui.irstmenu, and click handlers match item names to start a repeating one-second task.
 * That task counts down, broadcasts warnings, then kicks everyone and calls Bukkit.shutdown.
 * String lists act as shared flags and as the timestamps that identify the restarterdata row later
 * marked done or cancelled. Every database step rechecks UseMYSQL and swallows SQLException, and
 * onEnable connects before the startup countdown so its row can be inserted.
 */
package me.welravo.dev;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Logger;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance is both plugin and event listener, so timers, click handlers and database methods
 * share state only through its fields.
 */
public class rstmain extends JavaPlugin implements Listener {
	public static String prefix;
	public static String prefixmenu = ChatColor.DARK_GRAY + "["
			+ ChatColor.BLACK + "Restarter" + ChatColor.DARK_GRAY + "]";
	public static String prefixc = ChatColor.WHITE + "["
			+ ChatColor.GREEN + "Restarter" + ChatColor.WHITE + "]";
	public final Logger logger = Logger
			.getLogger("minecraft");
	private static rstmain instance;
	private String prefixwithoutcolor;
	/**
	 * Config hours turned into seconds, one per task run: DailyRestart 6 gives 3600 × 6 = 21600
	 * runs. It is read when the instance is built and never reset, so a cancelled countdown keeps
	 * what was left. A value of 0 sends the first run straight to the kick-and-shutdown branch.
	 */
	private int daily = 3600 * getConfig().getInt("DailyRestart");
	/**
	 * Manual counters start above their nominal length because the task runs at once and
	 * decrements before checking. From 14, the "10 seconds" warning fires on run 4 (3 s in) and
	 * the shutdown branch on run 15 (14 s in). canceltimertasks restores these start values.
	 */
	private int left10sec = 14;
	rstmain plugin;
	private int left1min = 64;
	private int left5min = 304;
	private int left10min = 604;
	/**
	 * Resource id sent in the body of the update-check request.
	 */
	public static int resource = 27200;
	/**
	 * Passed to bStats Metrics in onEnable.
	 */
	public static int metricsid = 0;
	/**
	 * Connection settings are copied from config once, when the instance is built, so later config
	 * changes are not seen by connect.
	 */
	String hostm = this.getConfig().getString("host");
	String portm = this.getConfig().getString("port");
	String databasem = this.getConfig().getString("database");
	String usernamem = this.getConfig().getString("username");
	String passwordm = this.getConfig().getString("password");
	public int tensec;
	public int onemin;
	public int fivemin;
	public int tenmin;
	public int dailyres;
	/**
	 * Null until connect succeeds. disconnect closes it without clearing the field, so isConnected
	 * still returns true afterwards.
	 */
	Connection con;
	ConsoleCommandSender console = Bukkit.getConsoleSender();
	final FileConfiguration config = getConfig();

	public void onDisable() {
		// Cleared first, so any pending manual-restart timestamp is gone before status is written.
		// The countdown tasks call ressucces before shutdown for that reason.
		datestring.clear();
		// Must come before ifusedisconnect because it needs the open connection. It writes status
		// 3 if a manual countdown put "running" in restarting, otherwise 2.
		runupdatestatus();
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage(
				ChatColor.RED + "=========================");
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage(
				ChatColor.WHITE + "   Restarter Disabled!    ");
		getServer().getConsoleSender().sendMessage(
				ChatColor.AQUA + "    By: Sample Author          ");
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage(
				ChatColor.RED + "=========================");
		getServer().getConsoleSender().sendMessage("");
		ifusedisconnect();
	}

	public void onEnable() {
		// Colour codes written with & in the config become section signs, the form Bukkit chat
		// text uses.
		prefix = this.getConfig().getString("Prefix").replaceAll("&", "§");
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage(
				ChatColor.GREEN + "=========================");
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage(
				ChatColor.WHITE + "   Restarter Enabled!    ");
		getServer().getConsoleSender().sendMessage(
				ChatColor.AQUA + "    By: Sample Author          ");
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage("");
		getServer().getConsoleSender().sendMessage(
				ChatColor.GREEN + "=========================");
		getServer().getConsoleSender().sendMessage("");
		// Runs synchronously before anything else is set up; its outcome only produces console
		// text.
		checkUpdate();
		// Connecting also creates both tables and seeds the status row, which the later status and
		// log writes rely on.
		usemysql();
		// Must be set before dailyrestart, since every scheduler call passes this.plugin as the
		// task owner.
		this.plugin = this;
		getServer().getPluginManager().registerEvents(this, this);
		rstmain.instance = this;
		// saveConfig comes after usemysql, so the DoNotEditThis flag that INSERTServerStatus sets
		// in memory is written to disk in the same pass.
		getConfig().options().copyDefaults(true);
		saveConfig();
		new Metrics(this, metricsid);
		// Starts the startup countdown only when UseDailyRestart is true. It records its own row
		// first, so the connection above must already exist.
		dailyrestart();
		// Marks the status row as 1 once everything else is running.
		statusupdate();
	}

	/**
	 * These lists serve as flag sets or timestamp holders. commdis holds "running" while a manual
	 * countdown is active, which blocks a second one.
	 */
	ArrayList<String> commdis = new ArrayList<String>();
	/**
	 * Gets "running" just before a manual shutdown, so onDisable can tell a restart from a plain
	 * stop.
	 */
	ArrayList<String> restarting = new ArrayList<String>();
	ArrayList<String> firstset = new ArrayList<String>();
	/**
	 * Holds the timestamp of the manual-restart row. ressucces and rescanceled match rows on the
	 * list's text with the brackets stripped. With one entry that text is exactly the timestamp;
	 * with two it is both joined by ", ", which equals no stored datetime.
	 */
	ArrayList<String> datestring = new ArrayList<String>();
	/**
	 * Same role for the startup countdown, used by autoressucces and dailycanceled.
	 */
	ArrayList<String> datestringdaily = new ArrayList<String>();
	/**
	 * While it holds "canceltask", a countdown that reaches zero writes status 3 on each run
	 * instead of kicking and shutting down.
	 */
	ArrayList<String> cancel = new ArrayList<String>();
	ArrayList<String> canceldaily = new ArrayList<String>();
	/**
	 * Shared and overwritten by each add*res call. The format has one-second resolution, so two
	 * rows recorded in the same second share a datetime and are updated together.
	 */
	Date now = new Date();
	SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

	/**
	 * Guards OnlineServerStatus, which has no UseMYSQL check of its own.
	 */
	public void statusupdate() {
		String um = this.getConfig().getString("UseMYSQL");
		if (um.equalsIgnoreCase("true")) {
			OnlineServerStatus();
		}
	}

	/**
	 * The wrappers here let onEnable and onDisable call database steps unconditionally; each one
	 * tests UseMYSQL itself.
	 */
	public void ifusedisconnect() {
		String um = this.getConfig().getString("UseMYSQL");
		if (um.equalsIgnoreCase("true")) {
			disconnect();
		}
	}

	public void usemysql() {
		String um = this.getConfig().getString("UseMYSQL");
		if (um.equalsIgnoreCase("true")) {
			connect();
		}
	}

	public void runupdatestatus() {
		String um = this.getConfig().getString("UseMYSQL");
		if (um.equalsIgnoreCase("true")) {
			updatestatus();
		}
	}

	public void updatestatus() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			// In the shown code, only a manual countdown adds "running" here, just before
			// Bukkit.shutdown. The startup countdown leaves it out, so its shutdown is recorded as
			// 2.
			if ((this.restarting.contains("running"))) {

				RestartingServerStatus();
			} else {
				OfflineServerStatus();
			}
		}
	}

	/**
	 * Skips when already connected, so repeated calls don't open a second connection. On
	 * SQLException con stays null, every later getConnection throws, and the database methods
	 * catch that silently.
	 */
	public void connect() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true")) && (!isConnected())) {
			try {
				this.con = DriverManager.getConnection("jdbc:mysql://"
						+ this.hostm + ":" + this.portm + "/" + this.databasem,
						this.usernamem, this.passwordm);
				// createtabledata already calls createtableserver. The next line repeats CREATE
				// TABLE IF NOT EXISTS, which changes nothing, and INSERTServerStatus skips because
				// the flag is now "1".
				createtabledata();
				createtableserver();
				getServer().getConsoleSender().sendMessage(
						prefixc + ChatColor.WHITE + "Restarter is connected with db: " + ChatColor.GOLD
								+ this.databasem);
			} catch (SQLException e) {

				getServer().getConsoleSender().sendMessage(
						prefixc + ChatColor.RED + "Restarter can't connect with db: " + ChatColor.GOLD
								+ this.databasem + ChatColor.RED
								+ " please check your config.");
			}
		}
	}

	/**
	 * Close errors are ignored, and con keeps the closed object.
	 */
	public void disconnect() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true")) && (isConnected())) {
			try {
				this.con.close();
				getServer().getConsoleSender().sendMessage(
						prefixc + ChatColor.WHITE + "Restarter is disconnected with db: " + ChatColor.GOLD
								+ this.databasem);
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Inserts a row with 10secres 1, the other kinds 0, and status 1 (pending) until ressucces
	 * sets 2 or rescanceled sets 3. add1minres, add5minres and add10minres follow the same
	 * pattern, each setting only its own column.
	 */
	public void add10secres(Player player) {
		final String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				now = new Date();
				final PreparedStatement ps = getConnection()
						.prepareStatement("INSERT IGNORE INTO "
								+ "restarterdata"
								+ " (admin,10secres,1minres,5minres,10minres,auto,datetime,status) VALUES (?,?,?,?,?,?,?,?)");
				ps.setString(1, player.getName());
				ps.setInt(2, 1);
				ps.setInt(3, 0);
				ps.setInt(4, 0);
				ps.setInt(5, 0);
				ps.setInt(6, 0);
				// The timestamp is stored before executeUpdate, so it stays in datestring even if
				// the insert fails.
				datestring.add(format.format(now));
				ps.setString(7, format.format(now));
				ps.setInt(8, 1);
				ps.executeUpdate();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Ensures serverstatus first, then the log table. Every column is VARCHAR(100), so the
	 * integers bound by the add*res methods go into text columns.
	 */
	public void createtabledata() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			createtableserver();
			try {
				final PreparedStatement ps = getConnection()
						.prepareStatement("CREATE TABLE IF NOT EXISTS "
								+ "restarterdata"
								+ " (admin VARCHAR(100),10secres VARCHAR(100),1minres VARCHAR(100),5minres VARCHAR(100),10minres VARCHAR(100),auto VARCHAR(100),datetime VARCHAR(100),status VARCHAR(100))");
				ps.executeUpdate();
			} catch (SQLException e) {
			}
		}
	}

	public void createtableserver() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				final PreparedStatement ps = getConnection()
						.prepareStatement("CREATE TABLE IF NOT EXISTS serverstatus (plhelp int(11), StatusS int(11), UNIQUE KEY abc_ndx (StatusS,plhelp))");
				ps.executeUpdate();
				INSERTServerStatus();
			} catch (SQLException e) {
			}
		}
	}

	public void add1minres(Player player) {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				now = new Date();
				final PreparedStatement ps = getConnection()
						.prepareStatement("INSERT IGNORE INTO "
								+ "restarterdata"
								+ " (admin,10secres,1minres,5minres,10minres,auto,datetime,status) VALUES (?,?,?,?,?,?,?,?)");
				ps.setString(1, player.getName());
				ps.setInt(2, 0);
				ps.setInt(3, 1);
				ps.setInt(4, 0);
				ps.setInt(5, 0);
				ps.setInt(6, 0);
				ps.setString(7, format.format(now));
				datestring.add(format.format(now));
				ps.setInt(8, 1);
				ps.executeUpdate();
			} catch (SQLException e) {
			}
		}
	}

	public void INSERTServerStatus() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			// Seeds the single status row only once, tracked by a config flag
			String um = this.getConfig().getString("DoNotEditThis");
			if (um.equalsIgnoreCase("0")) {
				try {
					final PreparedStatement ps = getConnection()
							.prepareStatement("INSERT IGNORE INTO serverstatus (StatusS, plhelp) VALUES (1,1)");
					ps.executeUpdate();
				} catch (SQLException e) {
				}
				// The flag is set even when the insert throws, so a failed seed is not retried. It
				// reaches disk only through a later saveConfig, as in onEnable.
				this.getConfig().set("DoNotEditThis", "1");
			}
		}
	}

	/**
	 * Has no UseMYSQL check of its own. Without a connection getConnection throws and the error is
	 * swallowed.
	 */
	public void OnlineServerStatus() {
		try {
			final PreparedStatement ps = getConnection()
					.prepareStatement("UPDATE serverstatus set StatusS='1' WHERE plhelp='1'");
			ps.executeUpdate();
		} catch (SQLException e) {
		}
	}

	/**
	 * Status 2, written from onDisable when no manual restart was flagged.
	 */
	public void OfflineServerStatus() {
		try {
			final PreparedStatement ps = getConnection()
					.prepareStatement("UPDATE serverstatus set StatusS='2' WHERE plhelp='1'");
			ps.executeUpdate();
		} catch (SQLException e) {
		}
	}

	/**
	 * Status 3, also written on every run by a finished countdown while cancel holds "canceltask".
	 */
	public void RestartingServerStatus() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				final PreparedStatement ps = getConnection()
						.prepareStatement("UPDATE serverstatus set StatusS='3' WHERE plhelp='1'");
				ps.executeUpdate();
			} catch (SQLException e) {
			}
		}
	}

	public void add5minres(Player player) {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				now = new Date();
				final PreparedStatement ps = getConnection()
						.prepareStatement("INSERT IGNORE INTO "
								+ "restarterdata"
								+ " (admin,10secres,1minres,5minres,10minres,auto,datetime,status) VALUES (?,?,?,?,?,?,?,?)");
				ps.setString(1, player.getName());
				ps.setInt(2, 0);
				ps.setInt(3, 0);
				ps.setInt(4, 1);
				ps.setInt(5, 0);
				ps.setInt(6, 0);
				ps.setString(7, format.format(now));
				datestring.add(format.format(now));
				ps.setInt(8, 1);
				ps.executeUpdate();
			} catch (SQLException e) {
			}
		}
	}

	public void add10minres(Player player) {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				now = new Date();
				final PreparedStatement ps = getConnection()
						.prepareStatement("INSERT IGNORE INTO "
								+ "restarterdata"
								+ " (admin,10secres,1minres,5minres,10minres,auto,datetime,status) VALUES (?,?,?,?,?,?,?,?)");
				ps.setString(1, player.getName());
				ps.setInt(2, 0);
				ps.setInt(3, 0);
				ps.setInt(4, 0);
				ps.setInt(5, 1);
				ps.setInt(6, 0);
				ps.setString(7, format.format(now));
				datestring.add(format.format(now));
				ps.setInt(8, 1);
				ps.executeUpdate();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Records the startup countdown as admin "Console" with auto 1 and status 1.
	 */
	public void addautores() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				now = new Date();
				final PreparedStatement ps = getConnection()
						.prepareStatement("INSERT IGNORE INTO "
								+ "restarterdata"
								+ " (admin,10secres,1minres,5minres,10minres,auto,datetime,status) VALUES (?,?,?,?,?,?,?,?)");
				ps.setString(1, "Console");
				ps.setInt(2, 0);
				ps.setInt(3, 0);
				ps.setInt(4, 0);
				ps.setInt(5, 0);
				ps.setInt(6, 1);
				ps.setString(7, format.format(now));
				ps.setInt(8, 1);
				ps.executeUpdate();
				// Unlike the manual methods, the timestamp is kept only after executeUpdate
				// succeeds, so a failed insert leaves datestringdaily empty.
				datestringdaily.add(format.format(now));
			} catch (SQLException e) {
			}
		}
	}

	public void autoressucces() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				final PreparedStatement ps = getConnection()
						.prepareStatement("UPDATE restarterdata set status='2' WHERE datetime='"
								+ datestringdaily.toString().replace("]", "")
										.replace("[", "") + "'");
				// The SQL text is already built, so clearing before executeUpdate doesn't change
				// which row is matched.
				datestringdaily.clear();
				ps.executeUpdate();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Marks the pending manual row as 2. The list is not cleared here; onDisable clears it during
	 * the shutdown that follows.
	 */
	public void ressucces() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				final PreparedStatement ps = getConnection()
						.prepareStatement("UPDATE restarterdata set status='2' WHERE datetime='"
								+ datestring.toString().replace("]", "")
										.replace("[", "") + "'");
				ps.executeUpdate();
			} catch (SQLException e) {
			}
		}
	}

	/**
	 * Marks the pending manual row as 3.
	 */
	public void rescanceled() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				final PreparedStatement ps = getConnection()
						.prepareStatement("UPDATE restarterdata set status='3' WHERE datetime='"
								+ datestring.toString().replace("]", "")
										.replace("[", "") + "'");
				ps.executeUpdate();
				datestring.clear();
			} catch (SQLException e) {
			}
		}
		// The second clear, outside the if, empties the list even when MySQL is off or the update
		// throws, so the next restart starts with one timestamp.
		datestring.clear();
	}

	/**
	 * Marks the startup-countdown row as 3, with the same double clear as rescanceled.
	 */
	public void dailycanceled() {
		String my = this.getConfig().getString("UseMYSQL");
		if ((my.equalsIgnoreCase("true"))) {
			try {
				final PreparedStatement ps = getConnection()
						.prepareStatement("UPDATE restarterdata set status='3' WHERE datetime='"
								+ datestringdaily.toString().replace("]", "")
										.replace("[", "") + "'");
				ps.executeUpdate();
				datestringdaily.clear();
			} catch (SQLException e) {
			}
		}
		datestringdaily.clear();
	}

	public boolean isConnected() {
		return this.con != null;
	}

	/**
	 * Turns a missing connection into an SQLException, so each caller's catch block handles it
	 * like a failed query.
	 */
	public Connection getConnection() throws SQLException {
		if (!isConnected()) {
			throw new SQLException("not connected with db: " + this.databasem);
		}
		return this.con;
	}

	/**
	 * Only the config switch decides whether the startup countdown runs; there is no check for an
	 * earlier one.
	 */
	public void dailyrestart() {
		String um = this.getConfig().getString("UseDailyRestart");
		if (um.equalsIgnoreCase("true")) {
			startdailyrestart();
		}
	}

	/**
	 * POSTs the resource id to the Spigot API and reads the first response line as the latest
	 * version. Any difference, ignoring case, is reported as an update, even when the remote
	 * version is older. An empty response gives a null version, and the resulting exception lands
	 * in the catch along with network errors.
	 */
	public void checkUpdate() {
		getServer().getConsoleSender().sendMessage(
				prefixc + ChatColor.RED + "Checking for updates...");
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(
					"http://www.spigotmc.org/api/general.php")
					.openConnection();
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.getOutputStream()
					.write(("key=YOUR_SPIGOT_API_KEY&resource="
							+ rstmain.resource).getBytes("UTF-8"));
			String version = new BufferedReader(new InputStreamReader(
					con.getInputStream())).readLine();
			if (!version.equalsIgnoreCase(getDescription().getVersion())) {
				getServer().getConsoleSender().sendMessage(
						prefixc + ChatColor.RED
								+ "A new update is aviable: version " + version);
			} else {
				getServer().getConsoleSender().sendMessage(
						prefixc + ChatColor.RED
								+ "You're running the newest plugin version!");
			}
		} catch (Exception ex) {
			getServer().getConsoleSender().sendMessage(
					prefixc + ChatColor.RED
							+ "Failed to check for updates on spigotmc.org");
		}
	}

	/**
	 * Static access to the instance set in onEnable; it returns null before that.
	 */
	static rstmain getInstance() {
		return rstmain.instance;
	}

	/**
	 * Cancels all four manual tasks and resets their counters, marks the row cancelled, then
	 * removes "running" so a new manual restart can start. The startup countdown is untouched.
	 */
	public void canceltimer(Player player) {
		canceltimertasks();
		this.rescanceled();
		this.commdis.remove("running");
		Bukkit.broadcastMessage(prefix + ChatColor.RED
				+ "Restart has been canceled by " + ChatColor.WHITE
				+ player.getName() + ".");
	}

	/**
	 * Stops the startup task without resetting its counter. commdis is left alone, since that path
	 * never sets it.
	 */
	public void canceldaily(Player player) {
		canceldailytask();
		dailycanceled();
		Bukkit.broadcastMessage(prefix + ChatColor.RED
				+ "Dailyrestart has been canceled by " + ChatColor.WHITE
				+ player.getName() + ".");
	}

	public void canceldailytask() {
		Bukkit.getScheduler().cancelTask(this.dailyres);
	}

	/**
	 * Announces, logs the row, sets the running flag and schedules the countdown. With delay 0 and
	 * period 20 ticks, the first run is immediate and later ones about a second apart. The task id
	 * goes to tensec for cancelling.
	 */
	public void startTimer10sec(Player player) {
		Bukkit.broadcastMessage(prefix + ChatColor.RED
				+ "Restart started by: " + ChatColor.WHITE + player.getName()
				+ ".");
		add10secres(player);
		this.commdis.add("running");
		this.tensec = Bukkit.getServer().getScheduler()
				.scheduleSyncRepeatingTask(this.plugin, new Runnable() {
					public void run() {
						// The decrement comes before the switch, so each warning fires when the
						// remaining value hits its mark. From 14: run 4 leaves 10, run 13 leaves
						// 1, run 14 leaves 0 with no message, and run 15 takes the shutdown
						// branch.
						if (rstmain.this.left10sec > 0) {
							rstmain.this.left10sec -= 1;
							switch (rstmain.this.left10sec) {
							case 1:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.DARK_RED
												+ "Server will restart in 1 second!");
								break;
							case 2:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.RED
												+ "Server will restart in 2 seconds!");
								break;
							case 3:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.RED
												+ "Server will restart in 3 seconds!");
								break;
							case 4:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.GOLD
												+ "Server will restart in 4 seconds!");
								break;
							case 5:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.GOLD
												+ "Server will restart in 5 seconds!");
								break;
							case 10:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 10 seconds!");
								break;
							}
						} else if (!rstmain.this.cancel.contains("canceltask")) {
							// Kick text is ServerName followed by KickMessage, both with & turned
							// into section colour codes.
							for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
								onlinePlayer.kickPlayer(rstmain.this.getConfig()
										.getString("ServerName").replaceAll(
												"&", "§")
										+ rstmain.this.getConfig().getString(
												"KickMessage").replaceAll("&",
												"§"));
							}
							rstmain.this.commdis.remove("running");
							// Must run before shutdown: onDisable clears datestring first, so
							// after that the row could no longer be marked 2.
							rstmain.this.ressucces();
							// Makes onDisable write status 3 instead of 2.
							rstmain.this.restarting.add("running");
							Bukkit.shutdown();
						} else {
							rstmain.this.RestartingServerStatus();
						}
					}
				}, 0L, 20L);
	}

	/**
	 * Cancels by stored id whichever manual timer was started; ids of timers never started still
	 * hold the default 0.
	 */
	public void canceltimertasks() {
		Bukkit.getScheduler().cancelTask(this.tensec);
		Bukkit.getScheduler().cancelTask(this.onemin);
		Bukkit.getScheduler().cancelTask(this.fivemin);
		Bukkit.getScheduler().cancelTask(this.tenmin);
		// Counters go back to their start values so the next countdown runs its full length.
		this.left10sec = 14;
		this.left1min = 64;
		this.left5min = 304;
		this.left10min = 604;
	}

	/**
	 * Same flow as startTimer10sec starting from 64: "1 minute" at 60 on run 4, shutdown branch on
	 * run 65.
	 */
	public void startTimer1min(Player player) {
		Bukkit.broadcastMessage(prefix + ChatColor.RED
				+ "Restart started by: " + ChatColor.WHITE + player.getName()
				+ ".");
		add1minres(player);
		this.commdis.add("running");
		this.onemin = Bukkit.getServer().getScheduler()
				.scheduleSyncRepeatingTask(this.plugin, new Runnable() {
					public void run() {
						if (rstmain.this.left1min > 0) {
							rstmain.this.left1min -= 1;
							switch (rstmain.this.left1min) {
							case 1:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.DARK_RED
												+ "Server will restart in 1 second!");
								break;
							case 2:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.RED
												+ "Server will restart in 2 seconds!");
								break;
							case 3:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.RED
												+ "Server will restart in 3 seconds!");
								break;
							case 4:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.GOLD
												+ "Server will restart in 4 seconds!");
								break;
							case 5:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.GOLD
												+ "Server will restart in 5 seconds!");
								break;
							case 10:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 10 seconds!");
								break;
							case 30:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 30 seconds!");
								break;
							case 60:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 1 minute!");
								break;
							}
						} else if (!rstmain.this.cancel.contains("canceltask")) {
							for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
								onlinePlayer.kickPlayer(rstmain.this.getConfig()
										.getString("ServerName").replaceAll(
												"&", "§")
										+ rstmain.this.getConfig().getString(
												"KickMessage").replaceAll("&",
												"§"));
							}
							rstmain.this.commdis.remove("running");
							rstmain.this.ressucces();
							rstmain.this.restarting.add("running");
							Bukkit.shutdown();
						} else {
							rstmain.this.RestartingServerStatus();
						}
					}
				}, 0L, 20L);
	}

	/**
	 * Starting from 304: "5 minutes" at 300 on run 4, then each whole minute, then the final
	 * seconds, with the shutdown branch on run 305.
	 */
	public void startTimer5min(Player player) {
		Bukkit.broadcastMessage(prefix + ChatColor.RED
				+ "Restart started by: " + ChatColor.WHITE + player.getName()
				+ ".");
		add5minres(player);
		this.commdis.add("running");
		this.fivemin = Bukkit.getServer().getScheduler()
				.scheduleSyncRepeatingTask(this.plugin, new Runnable() {
					public void run() {
						if (rstmain.this.left5min > 0) {
							rstmain.this.left5min -= 1;
							switch (rstmain.this.left5min) {
							case 1:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.DARK_RED
												+ "Server will restart in 1 second!");
								break;
							case 2:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.RED
												+ "Server will restart in 2 seconds!");
								break;
							case 3:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.RED
												+ "Server will restart in 3 seconds!");
								break;
							case 4:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.GOLD
												+ "Server will restart in 4 seconds!");
								break;
							case 5:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.GOLD
												+ "Server will restart in 5 seconds!");
								break;
							case 10:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 10 seconds!");
								break;
							case 30:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 30 seconds!");
								break;
							case 60:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 1 minute!");
								break;
							case 120:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 2 minutes!");
								break;
							case 180:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 3 minutes!");
								break;
							case 240:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 4 minutes!");
								break;
							case 300:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 5 minutes!");
								break;
							}
						} else if (!rstmain.this.cancel.contains("canceltask")) {
							for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
								onlinePlayer.kickPlayer(rstmain.this.getConfig()
										.getString("ServerName").replaceAll(
												"&", "§")
										+ rstmain.this.getConfig().getString(
												"KickMessage").replaceAll("&",
												"§"));
							}
							rstmain.this.commdis.remove("running");
							rstmain.this.ressucces();
							rstmain.this.restarting.add("running");
							Bukkit.shutdown();
						} else {
							rstmain.this.RestartingServerStatus();
						}
					}
				}, 0L, 20L);
	}

	/**
	 * Starting from 604: "10 minutes" at 600 on run 4, then each minute down to 1, with the
	 * shutdown branch on run 605.
	 */
	public void startTimer10min(Player player) {
		Bukkit.broadcastMessage(prefix + ChatColor.RED
				+ "Restart started by: " + ChatColor.WHITE + player.getName()
				+ ".");
		add10minres(player);
		this.commdis.add("running");
		this.tenmin = Bukkit.getServer().getScheduler()
				.scheduleSyncRepeatingTask(this.plugin, new Runnable() {
					public void run() {
						if (rstmain.this.left10min > 0) {
							rstmain.this.left10min -= 1;
							switch (rstmain.this.left10min) {
							case 1:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.DARK_RED
												+ "Server will restart in 1 second!");
								break;
							case 2:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.RED
												+ "Server will restart in 2 seconds!");
								break;
							case 3:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.RED
												+ "Server will restart in 3 seconds!");
								break;
							case 4:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.GOLD
												+ "Server will restart in 4 seconds!");
								break;
							case 5:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.GOLD
												+ "Server will restart in 5 seconds!");
								break;
							case 10:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 10 seconds!");
								break;
							case 30:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 30 seconds!");
								break;
							case 60:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 1 minute!");
								break;
							case 120:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 2 minutes!");
								break;
							case 180:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 3 minutes!");
								break;
							case 240:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 4 minutes!");
								break;
							case 300:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 5 minutes!");
								break;
							case 360:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 6 minutes!");
								break;
							case 420:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 7 minutes!");
								break;
							case 480:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 8 minutes!");
								break;
							case 540:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 9 minutes!");
								break;
							case 600:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 10 minutes!");
								break;
							}
						} else if (!rstmain.this.cancel.contains("canceltask")) {
							for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
								onlinePlayer.kickPlayer(rstmain.this.getConfig()
										.getString("ServerName").replaceAll(
												"&", "§")
										+ rstmain.this.getConfig().getString(
												"KickMessage").replaceAll("&",
												"§"));
							}
							rstmain.this.commdis.remove("running");
							rstmain.this.ressucces();
							rstmain.this.restarting.add("running");
							Bukkit.shutdown();
						} else {
							rstmain.this.RestartingServerStatus();
						}
					}
				}, 0L, 20L);
	}

	/**
	 * Inserts the Console row before scheduling, so that row stays at status 1 from startup until
	 * shutdown or cancel. The task id goes to dailyres for canceldailytask.
	 */
	public void startdailyrestart() {
		addautores();
		this.dailyres = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(
				this.plugin, new Runnable() {
					public void run() {
						// Warns at 2 hours, 1 hour, 30 minutes, each minute from 10, and the last
						// seconds. With 3 hours configured (10800), the first warning comes when
						// 7200 remain.
						if (rstmain.this.daily > 0) {
							rstmain.this.daily -= 1;
							switch (rstmain.this.daily) {
							case 1:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.DARK_RED
												+ "Server will restart in 1 second!");
								break;
							case 2:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.RED
												+ "Server will restart in 2 seconds!");
								break;
							case 3:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.RED
												+ "Server will restart in 3 seconds!");
								break;
							case 4:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.GOLD
												+ "Server will restart in 4 seconds!");
								break;
							case 5:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.GOLD
												+ "Server will restart in 5 seconds!");
								break;
							case 10:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 10 seconds!");
								break;
							case 30:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 30 seconds!");
								break;
							case 60:
								Bukkit
										.broadcastMessage(rstmain.prefix
												+ ChatColor.WHITE
												+ "Server will restart in 1 minute!");
								break;
							case 120:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 2 minutes!");
								break;
							case 180:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 3 minutes!");
								break;
							case 240:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 4 minutes!");
								break;
							case 300:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 5 minutes!");
								break;
							case 360:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 6 minutes!");
								break;
							case 420:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 7 minutes!");
								break;
							case 480:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 8 minutes!");
								break;
							case 540:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 9 minutes!");
								break;
							case 600:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 10 minutes!");
								break;
							case 1800:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 30 minutes!");
								break;
							case 3600:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 1 hours!");
								break;
							case 7200:
								Bukkit.broadcastMessage(rstmain.prefix
										+ ChatColor.WHITE
										+ "Server will restart in 2 hours!");
								break;
							}
						} else if (!rstmain.this.cancel.contains("canceltask")) {
							// Same kick text as the manual countdowns.
							for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
								onlinePlayer.kickPlayer(rstmain.this.getConfig()
										.getString("ServerName").replaceAll(
												"&", "§")
										+ rstmain.this.getConfig().getString(
												"KickMessage").replaceAll("&",
												"§"));
							}
							// Marks the Console row 2 before shutdown. restarting is not set, so
							// onDisable writes status 2.
							rstmain.this.autoressucces();
							Bukkit.shutdown();
						} else {
							rstmain.this.RestartingServerStatus();
						}
					}
				}, 0L, 20L);
	}

	/**
	 * For operators, and only when AllowInGameUpdateMessage is true, repeats the update check from
	 * checkUpdate during the join event.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player p = event.getPlayer();
		String updatemessage = this.getConfig().getString("AllowInGameUpdateMessage");
		if ((updatemessage.equalsIgnoreCase("true")) && (p.isOp())) {
			getServer().getConsoleSender().sendMessage(
					prefixc + ChatColor.RED + "Checking for updates for: "
							+ ChatColor.WHITE + p.getName());
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(
						"http://www.spigotmc.org/api/general.php")
						.openConnection();
				con.setDoOutput(true);
				con.setRequestMethod("POST");
				con.getOutputStream()
						.write(("key=YOUR_SPIGOT_API_KEY&resource="
								+ rstmain.resource).getBytes("UTF-8"));
				String version = new BufferedReader(new InputStreamReader(
						con.getInputStream())).readLine();
				// The result goes to the joining player, while the console only logs that a check
				// ran.
				if (!version.equalsIgnoreCase(getDescription().getVersion())) {
					p.sendMessage(prefixc + ChatColor.RED
							+ "A new update is aviable: " + ChatColor.WHITE
							+ "version " + version);
				} else {
					p.sendMessage(prefixc + ChatColor.WHITE
							+ "You're running the newest plugin version!");
				}
			} catch (Exception ex) {
				p.sendMessage(prefixc + ChatColor.RED
						+ "Failed to check for updates on spigotmc.org");
			}
		}
	}

	/**
	 * Filler items whose display name contains "-=-=-" close the menu and are not taken. The menu
	 * is recognised only by inventory name, compared with rsgui.irstmenu's name ignoring case, and
	 * clicks elsewhere pass through.
	 */
	@EventHandler
	public void onGlassClick(InventoryClickEvent e) {
		if (!e.getInventory().getName()
				.equalsIgnoreCase(rsgui.irstmenu.getName())) {
			return;
		}
		// Items without meta are skipped before getDisplayName is read.
		if (e.getCurrentItem().getItemMeta() == null) {
			return;
		}
		if (e.getCurrentItem().getItemMeta().getDisplayName()
				.contains("-=-=-")) {
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
		}
	}

	@EventHandler
	public void onRestart10secClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (!e.getInventory().getName()
				.equalsIgnoreCase(rsgui.irstmenu.getName())) {
			return;
		}
		if (e.getCurrentItem().getItemMeta() == null) {
			return;
		}
		// Names are matched by substring, including the colour codes around the text.
		if (e.getCurrentItem().getItemMeta().getDisplayName().contains(
				ChatColor.GRAY + "[" + ChatColor.GREEN + "restart in 10sec"
						+ ChatColor.GRAY + "]")) {
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			// Only manual countdowns are checked here, so the startup countdown may run alongside.
			if (this.commdis.contains("running")) {
				p.sendMessage(prefix + ChatColor.RED
						+ "already a restart running!");
				return;
			}
			startTimer10sec(p);
		}
	}

	@EventHandler
	public void onCancelDailyClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (!e.getInventory().getName()
				.equalsIgnoreCase(rsgui.irstmenu.getName())) {
			return;
		}
		if (e.getCurrentItem().getItemMeta() == null) {
			return;
		}
		if (e.getCurrentItem().getItemMeta().getDisplayName().contains(
				ChatColor.GRAY + "[" + ChatColor.GREEN + "Cancel daily"
						+ ChatColor.GRAY + "]")) {
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			// Runs without checking whether a startup countdown exists.
			canceldaily(p);
		}
	}

	@EventHandler
	public void onCancelClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (!e.getInventory().getName()
				.equalsIgnoreCase(rsgui.irstmenu.getName())) {
			return;
		}
		if (e.getCurrentItem().getItemMeta() == null) {
			return;
		}
		// The closing gray bracket after "Cancel" keeps this from matching the "Cancel daily"
		// item.
		if (e.getCurrentItem().getItemMeta().getDisplayName().contains(
				ChatColor.GRAY + "[" + ChatColor.GREEN + "Cancel"
						+ ChatColor.GRAY + "]")) {
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			// Cancels and broadcasts even if no manual countdown was running.
			canceltimer(p);
		}
	}

	@EventHandler
	public void onRestart1minClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (!e.getInventory().getName()
				.equalsIgnoreCase(rsgui.irstmenu.getName())) {
			return;
		}
		if (e.getCurrentItem().getItemMeta() == null) {
			return;
		}
		// The gray bracket right after "1min" keeps this from matching the "restart in 10min"
		// item.
		if (e.getCurrentItem().getItemMeta().getDisplayName().contains(
				ChatColor.GRAY + "[" + ChatColor.GREEN + "restart in 1min"
						+ ChatColor.GRAY + "]")) {
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			if (this.commdis.contains("running")) {
				p.sendMessage(prefix + ChatColor.RED
						+ "already a restart running!");
				return;
			}
			startTimer1min(p);
		}
	}

	@EventHandler
	public void onRestart5minClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (!e.getInventory().getName()
				.equalsIgnoreCase(rsgui.irstmenu.getName())) {
			return;
		}
		if (e.getCurrentItem().getItemMeta() == null) {
			return;
		}
		if (e.getCurrentItem().getItemMeta().getDisplayName().contains(
				ChatColor.GRAY + "[" + ChatColor.GREEN + "restart in 5min"
						+ ChatColor.GRAY + "]")) {
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			if (this.commdis.contains("running")) {
				p.sendMessage(prefix + ChatColor.RED
						+ "already a restart running!");
				return;
			}
			startTimer5min(p);
		}
	}

	@EventHandler
	public void onRestart10minClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (!e.getInventory().getName()
				.equalsIgnoreCase(rsgui.irstmenu.getName())) {
			return;
		}
		if (e.getCurrentItem().getItemMeta() == null) {
			return;
		}
		if (e.getCurrentItem().getItemMeta().getDisplayName().contains(
				ChatColor.GRAY + "[" + ChatColor.GREEN + "restart in 10min"
						+ ChatColor.GRAY + "]")) {
			e.setCancelled(true);
			e.getWhoClicked().closeInventory();
			if (this.commdis.contains("running")) {
				p.sendMessage(prefixc + ChatColor.RED
						+ "already a restart running!");
				return;
			}
			startTimer10min(p);
		}
	}

	/**
	 * Console senders are refused, and players need restarter.*. The menu opens only for the
	 * command named restarter.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage(prefixc + ChatColor.RED
					+ "Only players can open the menu!");
			return true;
		}
		Player p = (Player) sender;
		if (!p.hasPermission("restarter.*")) {
			p.sendMessage(prefixc + ChatColor.RED
					+ "Invalid Permissions!");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("restarter")) {
			// Opens the shared static menu instance that the click handlers identify by name.
			p.openInventory(rsgui.irstmenu);
		}
		return false;
	}
}
