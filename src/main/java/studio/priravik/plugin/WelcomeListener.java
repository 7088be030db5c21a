/*
 * Greets each player who logs in with a delayed chat line giving the plugin version and the
 * command for more details. It also holds a spawn handler that returns at once unless the entity
 * is an ender signal.
 */
package studio.priravik.plugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.EnderSignal;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.lib.common.util.Messenger;

/**
 * A supplementary listener which tells a player, shortly after logging in, how to find out more about the plugin's commands.
 */
public final class WelcomeListener implements Listener {
    
    private Messenger chat;
    private Plugin plugin;
    
    /**
     * Only chat is null-checked; plugin is needed later for scheduling and for the version text.
     */
    public WelcomeListener(Plugin plugin, Messenger chat) {
        if (chat == null) { throw new NullPointerException(); }
        this.chat = chat;
        
        this.plugin = plugin;
    }
    
    @EventHandler private void onPlayerLogin(PlayerLoginEvent e) {
        if (e == null) { throw new NullPointerException(); }
        // Runs 300 ticks later, which is 15 seconds at 20 ticks per second; the player may have
        // left by then, hence the online check.
        Bukkit.getScheduler().runTaskLater(plugin, ()->{
            if (!e.getPlayer().isOnline()) { return; }
            chat.send(e.getPlayer(), 
                    "This server uses " + chat.highlight + "Mira's World Generator " + plugin.getDescription().getVersion() + 
                    chat.plain + ". Enter " + chat.highlight + "/dwg " + chat.plain + "to find out more.");
        }, 300l);
    }
    
    /**
     * This constructor leaves plugin and chat null.
     */
    public WelcomeListener() {}
    
    @EventHandler private static void ignoreEnderSignal(EntitySpawnEvent e) {
        if (!(e.getEntity() instanceof EnderSignal)) return;
    }
}
