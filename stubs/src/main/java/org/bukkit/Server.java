// Stand-in for a Bukkit server (not Minecraft): it loads plugins/*.jar, ticks their tasks 20 times a second,
// takes console lines (join NAME [op], NAME /COMMAND ARGS, /COMMAND ARGS, click NAME SLOT, stop) and answers SpigotMC's
// update API itself on a loopback port that it sets as the JVM's http and https proxy.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class Server {
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public boolean stopped;
	boolean stopping;
	private final File folder;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final PluginManager pluginManager = new PluginManager();
	private final Scheduler scheduler = new Scheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final HttpServer spigot;

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		File plugins = new File("plugins");
		plugins.mkdirs();
		for (File jar : plugins.listFiles()) {
			if (jar.getName().endsWith(".jar")) {
				try {
					server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
				} catch (Exception e) {
					System.out.println("Could not load " + jar);
					e.printStackTrace();
				}
			}
		}
		final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			try {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					lines.add(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		});
		reader.setDaemon(true);
		reader.start();
		while (!server.stopped) {
			for (String line = lines.poll(); line != null; line = lines.poll()) {
				server.dispatch(line);
			}
			server.tick();
			Thread.sleep(50);
		}
		System.exit(0);
	}

	public Server(File folder) throws IOException {
		this.folder = folder;
		// Each new Server replaces the static one, so a test can start several in turn; Bukkit's
		// own setServer throws on a second server.
		Bukkit.server = this;
		spigot = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		spigot.createContext("/api/general.php", exchange -> answerSpigot(exchange));
		spigot.start();
		// The proxy properties are JVM-wide, so a later Server's port replaces an earlier one's.
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", spigot.getAddress().getAddress().getHostAddress());
			System.setProperty(scheme + ".proxyPort", String.valueOf(spigot.getAddress().getPort()));
		}
	}

	// SpigotMC's update API: the version listed for the posted resource in spigot-resources.properties
	private void answerSpigot(HttpExchange exchange) throws IOException {
		String request = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), "UTF-8")).readLine();
		Properties listed = new Properties();
		File file = new File(folder, "spigot-resources.properties");
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				listed.load(in);
			}
		}
		// Only the resource value from the first line of the form body is looked up, e.g.
		// resource=123&x=1 looks up 123.
		String version = listed.getProperty(request.replaceAll("(^|.*&)resource=([^&]*).*", "$2"));
		byte[] body = (version == null ? "resource not listed" : version).getBytes("UTF-8");
		exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	public void load(ClassLoader loader) throws Exception {
		JavaPlugin plugin = JavaPlugin.load(loader, new File(folder, "plugins"));
		plugins.add(plugin);
		enable(plugin, true);
	}

	private void enable(JavaPlugin plugin, boolean enabled) {
		try {
			plugin.setEnabled(enabled);
		} catch (Throwable t) {
			t.printStackTrace();
			if (enabled) {
				enable(plugin, false);
			}
		}
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	// the default that plugin.yml gives a permission; one that no plug-in declares is for ops
	public String getPermissionDefault(String name) {
		for (JavaPlugin plugin : plugins) {
			Map<String, Object> permission = plugin.getDescription().getPermissions().get(name);
			if (permission != null && permission.get("default") != null) {
				return permission.get("default").toString();
			}
		}
		return "op";
	}

	public void dispatch(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (words[0].equals("join") && words.length > 1) {
				Player player = new Player(this, words[1], words.length > 2 && words[2].equals("op"));
				players.put(player.getName(), player);
				System.out.println(player.getName() + " joined the game");
				pluginManager.callEvent(new PlayerJoinEvent(player));
			} else if (words[0].equals("click") && words.length > 2 && players.containsKey(words[1])) {
				click(players.get(words[1]), Integer.parseInt(words[2]));
			} else if (words[0].equals("stop")) {
				Bukkit.shutdown();
			} else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
				command(players.get(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (words[0].startsWith("/")) {
				command(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else {
				System.out.println("Lines: join NAME [op], NAME /COMMAND ARGS, /COMMAND ARGS, click NAME SLOT, stop");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private void click(Player player, int slot) {
		Inventory inventory = player.getOpenInventory();
		if (inventory == null) {
			System.out.println(player.getName() + " has no inventory open");
			return;
		}
		InventoryClickEvent event = new InventoryClickEvent(player, inventory, slot);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			System.out.println(player.getName() + "'s click was cancelled");
		}
	}

	private void command(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.isEnabled() && plugin.getDescription().getCommands().containsKey(label)) {
				plugin.onCommand(sender, new Command(label), label, args);
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	// one tick: the tasks that are due, then the stop that Bukkit.shutdown() asked for
	public void tick() {
		scheduler.tick();
		// The stop happens only once, on the first tick after Bukkit.shutdown(), after that tick's
		// due tasks have run.
		if (stopping && !stopped) {
			stopped = true;
			for (JavaPlugin plugin : plugins) {
				if (plugin.isEnabled()) {
					enable(plugin, false);
				}
			}
			spigot.stop(0);
		}
	}

	static class Scheduler implements BukkitScheduler {
		private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
		private int lastId;
		private long now;

		public synchronized int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
			tasks.put(++lastId, new Task(task, now + Math.max(1, delay), period));
			return lastId;
		}

		public synchronized BukkitTask runTask(Plugin plugin, Runnable task) {
			return tasks.get(scheduleSyncRepeatingTask(plugin, task, 1, 0));
		}

		public synchronized void cancelTask(int taskId) {
			tasks.remove(taskId);
		}

		/**
		 * Due tasks are chosen before any runs, so one scheduled during this tick waits for the
		 * next, and one cancelled by an earlier task this tick is skipped.
		 */
		void tick() {
			List<Integer> due = new ArrayList<Integer>();
			synchronized (this) {
				now++;
				for (Map.Entry<Integer, Task> task : tasks.entrySet()) {
					if (task.getValue().next <= now) {
						due.add(task.getKey());
					}
				}
			}
			for (Integer id : due) {
				Task task;
				synchronized (this) {
					task = tasks.get(id);
					if (task == null) {
						continue;
					} else if (task.period > 0) {
						task.next += task.period;
					} else {
						tasks.remove(id);
					}
				}
				try {
					task.runnable.run();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}
	}

	/**
	 * Has none of Bukkit's BukkitTask methods such as getTaskId or cancel; only cancelTask with
	 * its id stops it.
	 */
	static class Task implements BukkitTask {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
