// Stand-in for the Bukkit API: the server, holding the stand-in server's state.
package org.bukkit;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final PrintStream out;
    private final Logger logger;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final List<World> worlds = new CopyOnWriteArrayList<>();
    private final Map<UUID, Player> players = new ConcurrentHashMap<>();
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();

    public Server(PrintStream out) {
        this.out = out;
        this.logger = newLogger("", out);
    }

    /** A logger of its own printing "[LEVEL] prefix message" lines, and stack traces, to out. */
    public static Logger newLogger(String prefix, PrintStream out) {
        Logger log = Logger.getAnonymousLogger();
        log.setUseParentHandlers(false);
        SimpleFormatter formatter = new SimpleFormatter();
        log.addHandler(new Handler() {
            @Override public void publish(LogRecord r) {
                StringWriter text = new StringWriter();
                text.append('[').append(r.getLevel().getName()).append("] ").append(prefix).append(formatter.formatMessage(r));
                if (r.getThrown() != null) {
                    text.append(System.lineSeparator());
                    r.getThrown().printStackTrace(new PrintWriter(text, true));
                }
                out.println(text.toString().stripTrailing());
            }
            @Override public void flush() { out.flush(); }
            @Override public void close() { }
        });
        return log;
    }

    public PrintStream getOutput() { return out; }
    public Logger getLogger() { return logger; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginManager getPluginManager() { return pluginManager; }

    public Player getPlayer(UUID id) { return players.get(id); }

    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches here, while Bukkit's getPlayer(String)
        // falls back to an online player whose name starts with the given text.
        for (Player p : players.values()) if (p.getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public void addPlayer(Player player) { players.put(player.getUniqueId(), player); }
    public void removePlayer(Player player) { players.remove(player.getUniqueId()); }

    public World getWorld(UUID id) {
        for (World w : worlds) if (w.getUID().equals(id)) return w;
        return null;
    }

    public World getWorld(String name) {
        for (World w : worlds) if (w.getName().equals(name)) return w;
        return null;
    }

    public void addWorld(World world) { worlds.add(world); }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase(Locale.ROOT)); }
    public void registerCommand(PluginCommand command) { commands.put(command.getName().toLowerCase(Locale.ROOT), command); }
}
