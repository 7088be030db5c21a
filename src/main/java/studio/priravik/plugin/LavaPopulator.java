/*
 * Runs after chunk generation as the chunk generator's only default populator. At chunk-local
 * height 6 it removes each lava block it finds and places it again, so that block is set afresh.
 */
package studio.priravik.plugin;

import java.util.Random;

import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.generator.BlockPopulator;

public final class LavaPopulator extends BlockPopulator {

    @Override public final void populate(World world, Random random, Chunk chunk) {
        final var seaLevel = 6;
        // Samples odd columns only, x 1–13 and z 3–13, which makes 7 by 6 = 42 columns per chunk.
        for (var x = 1; x < 15; x += 2) {
            for (var z = 3; z < 15; z += 2) {
                Block block;
                if ((block = chunk.getBlock(x, seaLevel, z)).getType().equals(Material.LAVA)) {
                    // Replacing the lava with air and back makes it update.
                    block.setType(Material.AIR);
                    block.setType(Material.LAVA);
                }
            }
        }
    }
}
