// Stand-in for the Bukkit API (not Bukkit itself): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	/**
	 * Skips Bukkit's checks: a missing name, version or main throws NullPointerException only in
	 * its getter.
	 */
	public PluginDescriptionFile(InputStream stream) {
		yaml = new Yaml().load(stream);
	}

	public String getName() {
		return yaml.get("name").toString();
	}

	public String getVersion() {
		return yaml.get("version").toString();
	}

	public String getMain() {
		return yaml.get("main").toString();
	}

	public Map<String, Map<String, Object>> getCommands() {
		return section("commands");
	}

	public Map<String, Map<String, Object>> getPermissions() {
		return section("permissions");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> section(String key) {
		Map<String, Map<String, Object>> section = (Map<String, Map<String, Object>>) yaml.get(key);
		return section == null ? Collections.<String, Map<String, Object>>emptyMap() : section;
	}
}
