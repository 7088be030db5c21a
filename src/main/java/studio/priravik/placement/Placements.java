package studio.priravik.placement;

import studio.priravik.block.BlockState;
import studio.priravik.block.BlockTypes;
import studio.priravik.generation.feature.Placement;
import studio.priravik.generation.feature.PlacementResult;

public final class Placements {

    /** The cell above the highest non-air block of the column; not valid when the column has none. */
    private static final Placement DEFAULT = (x, z, buffer) -> {
        for (int y = -buffer.getOffsetY() + buffer.getSizeY() - 1; y >= -buffer.getOffsetY(); y--) {
            final BlockState block = buffer.getBlock(x, y, z);
            if (block != null && !block.isAnyOf(BlockTypes.AIR, BlockTypes.CAVE_AIR)) {
                return new PlacementResult(true, x, y + 1, z);
            }
        }
        return new PlacementResult(false, x, 0, z);
    };

    private Placements() { }

    public static Placement defaultPlacement() {
        return DEFAULT;
    }
}
