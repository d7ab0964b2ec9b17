/*
 * Holds the language code, which defaults to "de"; loadLanguage replaces it with the Language key
 * from language.yml only when that key is set.
 */
package de.FenreVex.ChatManagerPlus.Language;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LanguageAPI {
	
	public static File f = new File("plugins/ChatManagerPlus", "language.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	public static String language = "de";
	
	
	public static void loadLanguage() {
		if(cfg.getString("Language") != null) {
			language = cfg.getString("Language");
		}
	}

}
