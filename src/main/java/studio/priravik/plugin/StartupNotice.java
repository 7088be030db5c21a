package studio.priravik.plugin;

import java.util.logging.Level;

/**
 * Logs, once the server is up, which generator runs: the console's counterpart of the welcome line.
 */
final class StartupNotice implements Runnable {

    private final Plugin plugin;

    StartupNotice(Plugin plugin) {
        if (plugin == null) { throw new NullPointerException(); }
        this.plugin = plugin;
    }

    @Override public final void run() {
        plugin.getLogger().log(Level.INFO, plugin.getDescription().getName() + " " + plugin.getDescription().getVersion());
        if (!Plugin.IS_PATRON_BUILD) {
            plugin.getLogger().log(Level.INFO, "Larger project on my Patreon link: https://patreon.example/miraworldgen");
        }
    }
}
