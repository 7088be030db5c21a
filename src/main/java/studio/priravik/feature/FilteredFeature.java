/*
 * Wraps a prebuilt ChunkBuffer as a Feature. place copies the region's blocks into a target buffer
 * around an anchor point and drops any that fall outside the target. The sizes come from the
 * region, and the offsets, placement and name are returned as given; sample is not supported.
 */
package studio.priravik.feature;

import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.generation.feature.Feature;
import studio.priravik.generation.feature.Placement;

final class FilteredFeature implements Feature {
    private ChunkBuffer
        region;

    private int[]
        offsets;

    private Placement
        placement;

    private String
        name;

    FilteredFeature(ChunkBuffer region, int[] offsets, Placement placement, String name) {
        this.region = region;
        this.offsets = offsets;
        this.placement = placement;
        this.name = name;
    }

    @Override
    public final void place(ChunkBuffer buffer, int x, int y, int z) {
        if (buffer == null) throw new NullPointerException();

        // Each block that the region's forEach reports is shifted by the anchor, so a cell at
        // region offset (0, 0, 0) lands exactly on (x, y, z).
        region.forEach((state, ox, oy, oz) -> {
            int
                rx = x + ox,
                ry = y + oy,
                rz = z + oz;

            // Cells past the target's bounds are dropped one at a time rather than ending the
            // copy, so a prop near a buffer edge is clipped.
            if (!buffer.isInside(rx, ry, rz)) return;

            buffer.setBlock(state, rx, ry, rz);
        });
    }

    @Override
    public final ChunkBuffer sample() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getSizeX() {
        return region.getSizeX();
    }

    @Override
    public final int getHeight() {
        return region.getSizeY();
    }

    @Override
    public final int getSizeZ() {
        return region.getSizeZ();
    }

    @Override
    public final int[] getOffsets() {
        return offsets;
    }

    @Override
    public final Placement getPlacement() {
        return placement;
    }

    @Override
    public final String getName() {
        return name;
    }
}
