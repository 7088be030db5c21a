/*
 * Takes over jungle sapling growth. When a structure grows from a jungle sapling, the event is
 * cancelled and a small or large jungle tree feature is picked from a weighted list. The feature
 * is built into a temporary buffer the size of the feature and then copied block by block into the
 * world. In that copy, logs and wood overwrite anything, while every other block only fills air.
 */
package studio.priravik.plugin;

import java.util.Random;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.StructureGrowEvent;
import org.lib.common.util.tree.LargeJungleTreeFeature;

import studio.priravik.block.BlockState;
import studio.priravik.block.BlockTypes;
import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.collection.WeightedList;
import studio.priravik.placement.Placements;
import studio.priravik.feature.SmallJungleTreeFeature;
import studio.priravik.generation.feature.Feature;

/**
 * This class is used to grow jungle trees from their sapling form into actual trees (jungle).
 */
public final class TreeGrowthListener implements Listener {
    
    private Set pendingTrees;
    private Random random; // Used to decide which tree type to grow.
    private WeightedList trees; // The weighted list of trees.

    /**
     * Creates a new instance which can generate jungle oasis trees.
     */
    public TreeGrowthListener() {
        this.random = new Random(System.currentTimeMillis());
        this.trees = new WeightedList();
        // Weight 70 against 30 for the large tree below, so small trees carry the larger share.
        this.trees.add(new SmallJungleTreeFeature(System.currentTimeMillis(), Placements.defaultPlacement()), 70);
        this.trees.add(new LargeJungleTreeFeature(System.currentTimeMillis(), Placements.defaultPlacement()), 30);
    }
    
    @EventHandler private void onStructureGrow(StructureGrowEvent e) {
        if (e == null) { throw new NullPointerException(); }
        Location location;
        // Only growth starting from a jungle sapling is taken over; all other structure growth is
        // left uncancelled.
        if ((location = e.getLocation()).getBlock().getType() == Material.JUNGLE_SAPLING) {
            // Cancelled before growing, so the vanilla tree never appears; if growTree finds the
            // space above blocked, nothing grows and the sapling stays.
            e.setCancelled(true);
            growTree(location, (Feature) trees.pick(random));
        }
    }
    
    private static void growTree(Location location, Feature feature) {
        if (location == null || feature == null) { throw new NullPointerException(); }
        int originX = location.getBlockX(); final int originY = location.getBlockY(); int originZ = location.getBlockZ();
        final Location probe = location.clone();
        // The tree only grows when the six blocks above the sapling are free.
        for (var distance = 0; distance < 6; distance++) {
            probe.add(0, 1, 0);
            if(!probe.getBlock().getType().isAir()) { return; }
        }
                
        // The offsets are the negated sapling position shifted by the feature's own offsets. This
        // lets place below be called with world coordinates while the buffer spans only the
        // feature's size.
        final var buffer = new ChunkBuffer("tree_buffer", 
                feature.getSizeX(), feature.getHeight(), feature.getSizeZ(), 
                -originX + feature.getOffsets()[0] /*Resolve the x origin in relation to the location's x.*/, 
                -originY + feature.getOffsets()[1],
                -originZ + feature.getOffsets()[2]);
        // Every cell starts as air, and air cells later only overwrite air or cave air, so cells
        // the feature leaves untouched change nothing in the world.
        buffer.fill(BlockTypes.AIR);
        feature.place(buffer, originX, originY, originZ);
        
        final var position = location.clone();
        buffer.forEach((value, x, y, z) -> {
            final var state = (BlockState) value;
            if (state == null) { return; }
            position.setX(x); position.setY(y); position.setZ(z);
            final Block block;
            final var existing = BlockTypes.of((block = position.getBlock()).getType());
            // Logs and wood replace whatever is in the world, such as the sapling or the ground;
            // any other state, like leaves, only fills air or cave air.
            if (state.isAnyOf(BlockTypes.JUNGLE_WOOD, BlockTypes.STRIPPED_JUNGLE_WOOD, BlockTypes.STRIPPED_JUNGLE_LOG, BlockTypes.JUNGLE_LOG) || existing == BlockTypes.AIR || existing == BlockTypes.CAVE_AIR) {
                block.setBlockData(state.getBlockData());
            }
        });    
    }
}
