/*
 * Loads YAML files from the plugin data folder into two maps on the main plugin, one of parsed
 * configurations and one of their files, both keyed by the bare file name without folders or
 * extension. setup must run for an id before getConfig, saveConfig or reload use it, and a file
 * missing from disk is first copied from the bundled resource.
 */
package garmelor.minigame.squidgames.Utilities;

import java.io.File;
import java.io.IOException;

import garmelor.minigame.squidgames.Main;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ConfigMananger {

    //Setup config from the plugin resource
    public static void setup(String file) {
        Main pl = Main.getMain();
        String folder_fullpatch = "";
        // Splits a path such as "arenas/red" into the folder part "arenas/" and the name "red";
        // every part except the last is joined with a trailing slash.
        if(file.contains("/")) {
            String[] args = file.split("/");
            int i = 0;
            for(String folder : args) {
                i++;
                if(i < args.length) {
                    folder_fullpatch = folder_fullpatch + folder + "/";
                }
            }
            file = args[args.length - 1];
        }
        File configfile = new File(pl.getDataFolder(), folder_fullpatch + file + ".yml");
        if(!configfile.exists()) {
            try {
                // Overwrites from the resource at the same relative path; if copying throws, the
                // stack trace is printed and loading still goes on.
                pl.saveResource(folder_fullpatch + file + ".yml", true);
                pl.getLogger().info("Configuration "+file+".ymlhas been created");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        FileConfiguration configuration = YamlConfiguration.loadConfiguration(configfile);
        // Keys only by the last name part, so two files with the same name in different folders
        // share one id and the second is reported as already loaded.
        if(!pl.configcfg.containsKey(file)) {
            pl.configcfg.put(file, configuration);
            pl.configfile.put(file, configfile);
        } else {
            Bukkit.getLogger().info("§cThis config is already loaded.");
        }
    }

    //Get config from HashMap
    public static FileConfiguration getConfig(String id) {
        Main pl = Main.getMain();
        return pl.configcfg.get(id);
    }

    //Save config
    public static void saveConfig(String id) {
        Main pl = Main.getMain();
        FileConfiguration configcfg = pl.configcfg.get(id);
        File configfile = pl.configfile.get(id);
        try {
            configcfg.save(configfile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Reload
    public static void reload(String id) {
        Main pl = Main.getMain();
        File configfile = pl.configfile.get(id);
        // Replaces the map entry, so callers still holding the earlier FileConfiguration keep the
        // old object.
        FileConfiguration configuration = YamlConfiguration.loadConfiguration(configfile);
        pl.configcfg.put(id, configuration);
        Bukkit.getLogger().info("Reloaded " + id + ".yml");
    }
}
