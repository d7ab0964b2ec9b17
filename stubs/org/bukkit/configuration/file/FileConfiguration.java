// Stand-in for the Bukkit API (see README): only the members ChatManagerPlus and ConsoleServer call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Top-level YAML keys and their values, kept in memory until save. */
public abstract class FileConfiguration {
	protected Map<String, Object> values = new LinkedHashMap<String, Object>();

	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}

	/** A new mutable list, empty when the key is missing or holds no list. */
	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<String>();
		if(values.get(key) instanceof List) {
			for(Object o : (List<?>) values.get(key)) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(values, w);
		}
	}
}
