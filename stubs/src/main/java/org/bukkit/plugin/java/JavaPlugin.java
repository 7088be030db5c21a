// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginDescriptionFile;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private ClassLoader loader;
    private File dataFolder;
    private Logger logger;
    private FileConfiguration config;
    private volatile boolean enabled;

    /** Called by the server's loader before the plug-in is used. */
    public final void init(Server server, PluginDescriptionFile description, ClassLoader loader, File dataFolder) {
        this.server = server;
        this.description = description;
        this.loader = loader;
        this.dataFolder = dataFolder;
    }

    /** Called by the server around onEnable and onDisable. */
    public final void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }
    public Server getServer() { return server != null ? server : Bukkit.getServer(); }
    public PluginDescriptionFile getDescription() { return description; }

    public synchronized Logger getLogger() {
        if (logger == null) {
            String name = description != null ? description.getName() : getClass().getSimpleName();
            logger = Server.newLogger("[" + name + "] ", getServer() != null ? getServer().getOutput() : System.out);
        }
        return logger;
    }

    private URL bundledConfig() {
        ClassLoader l = loader != null ? loader : getClass().getClassLoader();
        return l instanceof URLClassLoader u ? u.findResource("config.yml") : l.getResource("config.yml");
    }

    private File configFile() { return dataFolder == null ? null : new File(dataFolder, "config.yml"); }

    /**
     * The plug-in folder's config.yml (the bundled one while there is none yet, as on a first
     * start), with the bundled config.yml as defaults.
     */
    public synchronized FileConfiguration getConfig() {
        if (config == null) {
            File file = configFile();
            URL bundled = bundledConfig();
            try {
                URL values = file != null && file.isFile() ? file.toURI().toURL() : bundled;
                config = new FileConfiguration(values != null ? load(values) : null, bundled != null ? load(bundled) : null);
            } catch (IOException e) {
                // A config file that cannot be read throws here, while Bukkit's
                // YamlConfiguration.loadConfiguration logs the failure and goes on with an empty
                // configuration.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    private static Map<?, ?> load(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new Yaml(new SafeConstructor(new LoaderOptions())).load(in) instanceof Map<?, ?> m ? m : null;
        }
    }

    /** Writes the bundled config.yml to the plug-in folder when none is there. */
    public void saveDefaultConfig() {
        File file = configFile();
        URL bundled = bundledConfig();
        // With no bundled config.yml this returns quietly, while Bukkit's saveDefaultConfig fails
        // with an IllegalArgumentException from saveResource.
        if (file == null || file.exists() || bundled == null) return;
        try (InputStream in = bundled.openStream()) {
            Files.createDirectories(dataFolder.toPath());
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable() { }
    public void onDisable() { }

    public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) { return null; }
}
