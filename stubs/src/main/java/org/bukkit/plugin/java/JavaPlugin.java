// Stand-in for the Bukkit API (not Bukkit itself): a plug-in's main class, with its plugin.yml, data folder plugins/NAME and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {
	// what load() hands to the constructor, which runs before the plug-in's own field initialisers
	private static ClassLoader loading;
	private static PluginDescriptionFile loadingDescription;
	private static File loadingFolder;
	private final ClassLoader loader = loading;
	private final PluginDescriptionFile description = loadingDescription;
	private final File dataFolder = loadingFolder;
	private FileConfiguration config;
	private boolean enabled;

	public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws Exception {
		loading = loader;
		loadingDescription = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		loadingFolder = new File(pluginsFolder, loadingDescription.getName());
		return (JavaPlugin) Class.forName(loadingDescription.getMain(), true, loader).getDeclaredConstructor().newInstance();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	// plugins/NAME/config.yml, with the jar's config.yml as its defaults
	public FileConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
			InputStream defaults = loader.getResourceAsStream("config.yml");
			if (defaults != null) {
				config.addDefaults(new Yaml().load(defaults));
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			// A failed save prints the stack trace here, unlike Bukkit, which logs it as a severe
			// message through the plug-in's logger.
			e.printStackTrace();
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
