/*
 * Regenerates every chunk in the rectangle of chunks spanned by two points of one world. A
 * background task generates each chunk into an in-memory buffer through the world manager. It then
 * hands the buffer to the main thread, which copies changed blocks and biomes into the world. The
 * player gets progress messages and a final notice, and the pause between chunks grows with the
 * size of the area.
 */
package studio.priravik.plugin.regen;

import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.java.JavaPlugin;
import org.lib.common.util.Messenger;
import org.lib.common.util.WorldPoint;

import studio.priravik.block.BlockState;
import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.world.generation.WorldManager;

/**
 * Used to regenerate the chunks between two points.
 */
public final class RegenTask {

    private Messenger chat;
    private JavaPlugin plugin;
    private WorldManager worldManager;
    private UUID playerId;
    private WorldPoint pointA;
    private WorldPoint pointB;
    
    /**
     * Static, so it is shared by every task; the whole generation loop holds it, letting one
     * regeneration run at a time server-wide.
     */
    private static final Semaphore lock = new Semaphore(1);

    /**
     * Creates a new regen task which can be ran to completion.
     */
    public RegenTask(JavaPlugin plugin, UUID playerId, WorldPoint pointA, WorldPoint pointB, WorldManager worldManager, Messenger chat) {
        if (plugin == null || playerId == null || pointA == null || pointB == null || worldManager == null || chat == null) { 
        	throw new NullPointerException(plugin + " " + playerId + " " + pointA + " " + pointB + " " + worldManager + " " + chat); }
        if (!pointA.worldId.equals(pointB.worldId)) { throw new IllegalArgumentException("locations in different worlds"); }
        this.worldManager = worldManager;
        this.playerId = playerId;
        this.plugin = plugin;
        this.pointA = pointA;
        this.pointB = pointB;
        this.chat = chat;
    }

    /**
     * Starts the regen task. The chunks are generated on an asynchronous task and placed one at a time on the main thread.
     */
    public final void run() {
        final Player player;
        // Returns silently if the player is offline; the regen permission is checked here rather
        // than in the command.
        if ((player = plugin.getServer().getPlayer(playerId)) == null) { return; }
        if (!player.hasPermission("dwg_oasisdesert.command.regen")) {
        	chat.send(player, 
        			"Not enough permissions.");
            return;
        }

        final World world;
        if ((world = this.plugin.getServer().getWorld(pointA.worldId)) == null) { return; }
        
        // The world manager knows a world only after the chunk generator has registered it on
        // generating that world's first chunk.
        if (!this.worldManager.hasGenerator(world.getName())) {
            chat.send(player, "The default world generator of " + chat.highlight + world.getName() + " is not DWG, " + chat.plain + "cannot regenerate. ");
            return;
        }

        this.plugin.getServer().getScheduler().runTaskAsynchronously(this.plugin, () -> { 
            lock.acquireUninterruptibly();
            // Per-run permit, taken before generating a chunk and given back by the main thread
            // after placing it, so at most one generated chunk waits to be placed.
            Semaphore semaphore = new Semaphore(1);
            // Shifting right by 4 divides by 16 rounding down, e.g. block 35 is chunk 2 and block
            // -1 is chunk -1.
            var chunkAx = pointA.x >> 4;
            var chunkAz = pointA.z >> 4;
            var chunkBx = pointB.x >> 4;
            var chunkBz = pointB.z >> 4;

            var xLow = Math.min(chunkAx, chunkBx);
            var zLow = Math.min(chunkAz, chunkBz);

            var xHigh = Math.max(chunkAx, chunkBx);
            var zHigh = Math.max(chunkAz, chunkBz);

            var count = 0; // Chunks processed so far.
            // Only chooses the pause: e.g. spans of 10 by 10 chunks give 100, which is over 50 but
            // not over 100, so 5 ms between chunks.
            var total = (xHigh - xLow) * (zHigh - zLow);
            int pauseMillis = 0;
            if (total > 50) { pauseMillis = 5; }
            if (total > 100) { pauseMillis = 20; }
            if (total > 200) { pauseMillis = 200; }
            if (total > 400) { pauseMillis = 400; }
            for (var x = xLow; x <= xHigh; x++) {
                for (var z = zLow; z <= zHigh; z++) {
                    count++;
                    semaphore.acquireUninterruptibly();
                    final var buffer = new ChunkBuffer("generated_chunk_" + x + "_" + z, 16, 256, 16, 0, 0, 0);
                    final var biomeGrid = new BiomeMap();
                    // On failure the global lock is released before rethrowing, so later
                    // regenerations are not blocked.
                    try { this.worldManager.generate(world.getName(), x, z, buffer, biomeGrid); } catch (RuntimeException ex) { lock.release(); throw ex; }
                    // Generated in chunk-local coordinates, then shifted: chunk 3 gets offset -48,
                    // so forEach below yields world x values 48–63.
                    final var xCoord = -(x << 4); 
                    final var zCoord = -(z << 4);
                    
                    buffer.setOffset(xCoord, 0, zCoord);
                    try {
                        // World changes run on the main thread; scheduling throws
                        // IllegalPluginAccessException once the plugin is disabled, which releases
                        // the lock and ends the run.
                        this.plugin.getServer().getScheduler().runTask(this.plugin, () -> {
                            final var chunk = world.getChunkAt(buffer.getMinX() >> 4, buffer.getMinZ() >> 4);
                            buffer.forEach((value, blockX, blockY, blockZ) -> {
                                final var state = (BlockState) value;
                                var bukkitBlock = world.getBlockAt(blockX, blockY, blockZ);
                                // Unchanged blocks are skipped; false applies no physics, so
                                // placing blocks triggers no updates in neighbours.
                                if (bukkitBlock.getBlockData().matches(state.getBlockData())) { return; }
                                bukkitBlock.setBlockData(state.getBlockData(), false);   
                            });
                            for (var xIterator = 0; xIterator < 16; xIterator++) {
                                for (var zIterator = 0; zIterator < 16; zIterator++) {
                                    var xPosition = -xCoord + xIterator;
                                    var zPosition = -zCoord + zIterator;
    
                                    // Legacy mode sets one biome per column; otherwise the
                                    // column's single stored biome is set at every height from 0
                                    // to 255.
                                    if (WorldManager.legacyBiomes) {
                                        chunk.getWorld().setBiome(xPosition, zPosition, biomeGrid.getBiome(xIterator, zIterator));
                                    } else {
                                        for (var yPosition = 0; yPosition < 256; yPosition++) {
                                            chunk.getWorld().setBiome(xPosition, yPosition, zPosition, biomeGrid.getBiome(xIterator, 0, zIterator));
                                        }
                                    }
                                }
                            }
                            // Released once blocks and biomes are in, letting the background loop
                            // generate the next chunk.
                            semaphore.release();
                            chunk.unload();
                        });
                    } catch (IllegalPluginAccessException ex) { lock.release(); return; }
                    if (count % 32 == 0) {
                    	chat.send(player,
                                "Generated " + chat.highlight + count + chat.plain + " chunks.");
                    }
                    try { TimeUnit.MILLISECONDS.sleep(pauseMillis); } catch (InterruptedException ex) {};
                }
            }
            // The loop does not wait for the last scheduled placement, so 'Done' can arrive before
            // the final chunk is written.
            lock.release();
            chat.send(player, chat.highlight + "Done " + chat.plain + "regenerating the area.");
        });
    }
}
