// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private final FileConfiguration configuration;

    FileConfigurationOptions(FileConfiguration configuration) { this.configuration = configuration; }

    public FileConfigurationOptions copyDefaults(boolean value) {
        configuration.copyDefaults = value;
        return this;
    }

    public FileConfiguration configuration() { return configuration; }
}
