package org.lib.common.util.tree;

import java.util.Objects;
import java.util.Random;

import studio.priravik.block.BlockTypes;
import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.feature.SmallJungleTreeFeature;
import studio.priravik.generation.feature.Feature;
import studio.priravik.generation.feature.Placement;
import studio.priravik.motion.Branch;
import studio.priravik.motion.Vector3d;

/**
 * Grows a large jungle tree: a thick trunk from one seeded branch, each step leaving a wood blob
 * around a log core, crowned by small jungle trees, whose canopies carry the leaves and vines. The
 * output depends only on the position and the seed.
 */
public final class LargeJungleTreeFeature implements Feature {

    private final long seed;
    private final Placement placement;
    private final SmallJungleTreeFeature parts;

    public LargeJungleTreeFeature(long seed, Placement placement) {
        if (placement == null) throw new NullPointerException();

        this.seed = seed;
        this.placement = placement;
        this.parts = new SmallJungleTreeFeature(seed, placement);
    }

    @Override
    public final void place(ChunkBuffer buffer, int x, int y, int z) {
        if (buffer == null) throw new NullPointerException();

        Random random = new Random(Objects.hash(x, y, z, seed, getName()));
        Branch trunk = new Branch(random, new Vector3d(0.0D, 1.0D, 0.0D), new Vector3d(0.02D, 0.04D, 0.02D), 0.5D, x, y, z, 3, 6);
        // The radius shrinks by 2% a step, from 3.2 to 3.6 down to 2, so about 13 blocks of trunk.
        trunk.setValuesAndMultipliers(new double[] { 3.2D + random.nextDouble() * 0.4D }, new double[] { 0.98D });
        while (trunk.getValues()[0] > 2.0D) {
            parts.placeBlob(buffer, BlockTypes.JUNGLE_WOOD, BlockTypes.MOSS_BLOCK, BlockTypes.JUNGLE_LOG,
                trunk.getOffsetX(), trunk.getOffsetY(), trunk.getOffsetZ(), trunk.getValues()[0] / 2.0D);
            trunk.step();
        }
        int
            topX = (int)Math.round(trunk.getOffsetX()),
            topY = (int)Math.round(trunk.getOffsetY()),
            topZ = (int)Math.round(trunk.getOffsetZ());
        // One small tree goes on from the top, four more branch off just below it, one per side.
        parts.place(buffer, topX, topY, topZ);
        parts.place(buffer, topX + 2, topY - 2, topZ);
        parts.place(buffer, topX - 2, topY - 2, topZ);
        parts.place(buffer, topX, topY - 2, topZ + 2);
        parts.place(buffer, topX, topY - 2, topZ - 2);
    }

    @Override
    public final ChunkBuffer sample() {
        ChunkBuffer b = new ChunkBuffer("temp_large_tree", getSizeX(), getHeight(), getSizeZ(), 0, 0, 0);
        b.fill(BlockTypes.AIR);
        int[] offsets = getOffsets();
        place(b, offsets[0], offsets[1], offsets[2]);
        return b;
    }

    @Override
    public final int getSizeX() {
        return 22;
    }

    @Override
    public final int getHeight() {
        return 36;
    }

    @Override
    public final int getSizeZ() {
        return 22;
    }

    @Override
    public final int[] getOffsets() {
        return new int[] { 11, 6, 11 };
    }

    @Override
    public final Placement getPlacement() {
        return placement;
    }

    @Override
    public final String getName() {
        return "large_jungle_tree";
    }
}
