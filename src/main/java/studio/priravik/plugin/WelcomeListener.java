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
    
    private Messenger config;
    private Plugin plugin;
    
    public WelcomeListener(Plugin plugin, Messenger config) {
        if (config == null) { throw new NullPointerException(); }
        this.config = config;
        
        this.plugin = plugin;
    }
    
    @EventHandler private void onPlayerLogin(PlayerLoginEvent e) {
        if (e == null) { throw new NullPointerException(); }
        // The delay is 300 ticks, about 15 seconds at 20 ticks per second. It runs after login has
        // finished, when the player can receive chat.
        Bukkit.getScheduler().runTaskLater(plugin, ()->{
            // The player may have left during the delay, and then nothing is sent.
            if (!e.getPlayer().isOnline()) { return; }
            config.send(e.getPlayer(), 
                    "This server uses " + config.highlight + "Mira's World Generator " + plugin.getDescription().getVersion() + 
                    config.plain + ". Enter " + config.highlight + "/dwg " + config.plain + "to find out more.");
        }, 300l);
    }
    
    /**
     * This constructor leaves plugin and config null.
     */
    public WelcomeListener() {}
    
    @EventHandler private static void ignoreEnderSignal(EntitySpawnEvent e) {
        if (!(e.getEntity() instanceof EnderSignal)) return;
        EnderSignal entity = (EnderSignal) e.getEntity();
    }
}
