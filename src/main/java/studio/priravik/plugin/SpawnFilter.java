/*
 * Listens for entity spawn events and returns at once unless the spawned entity is an ender
 * signal, the flying eye of ender.
 */
package studio.priravik.plugin;

import org.bukkit.entity.EnderSignal;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;

public final class SpawnFilter implements Listener {

    @EventHandler private static void ignoreEnderSignal(EntitySpawnEvent e) {
        final var entity = e.getEntity();
        if (!(entity instanceof EnderSignal)) return;
    }
}
