/*
 * Scatters several randomly chosen features across a buffer. Features are registered with positive
 * weights through addFeature. place draws a count, and for each placement it picks a random x and
 * z within the buffer and picks a feature by weight. The feature's Placement then looks for a
 * spot, and the feature is placed only if that result is valid.
 */
package studio.priravik.feature;

import java.util.Objects;
import java.util.Random;

import studio.priravik.collection.WeightedList;
import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.placement.Placements;
import studio.priravik.generation.feature.Feature;
import studio.priravik.generation.feature.Placement;
import studio.priravik.generation.feature.PlacementResult;

public final class WeightedRandomFeature implements Feature {
    private WeightedList
        features;

    private final int
        minCount;

    private final int
        countRange;

    private final long
        seed;

    private static final int[]
        NO_OFFSETS = { 0, 0, 0 };

    private String
        name = "generic_tiny_prop_generator";

    public WeightedRandomFeature(long seed, int minCount, int countRange) {
        // Negative counts are rejected, so countRange + 1 below is always at least 1 and safe for
        // nextInt.
        if (minCount < 0 || countRange < 0) throw new NullPointerException();

        this.seed = seed;
        this.minCount = minCount;
        // Stored plus one so the count range is inclusive: minCount 2 and countRange 3 give
        // nextInt(4), which means 2 to 5 placements.
        this.countRange = countRange + 1;
        this.features = new WeightedList();
    }

    public final WeightedRandomFeature addFeature(Feature feature, double weight) {
        if (feature == null) throw new NullPointerException();
        if (weight <= 0D) throw new IllegalArgumentException("invalid weight");

        features.add(feature, weight);
        return this;
    }

    @Override
    public final void place(ChunkBuffer buffer, int x, int y, int z) {
        if (buffer == null) throw new NullPointerException();
        if (features.size() == 0) return;
        // An empty feature list or any zero-size axis places nothing. A zero x or z size would
        // otherwise reach nextInt(0), which throws.
        if (buffer.getSizeX() == 0 || buffer.getSizeY() == 0 || buffer.getSizeZ() == 0) return;

        Random random = new Random(Objects.hash(x, y, z, seed));
        int count = minCount + random.nextInt(countRange);

        for (int i = 0; i < count; ++i) {
            // Every draw comes from one Random in a fixed order (x, then z, then the feature
            // pick), so reordering them changes every later result for the same anchor and seed.
            int
                rx = buffer.getMinX() + random.nextInt(buffer.getSizeX()),
                rz = buffer.getMinZ() + random.nextInt(buffer.getSizeZ());

            Feature feature = (Feature)features.pick(random);
            PlacementResult result = feature.getPlacement().locate(rx, rz, buffer);
            if (result.isValid()) feature.place(buffer, result.getX(), result.getY(), result.getZ());
        }
    }

    @Override
    public final ChunkBuffer sample() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getSizeX() {
        return 1;
    }

    @Override
    public final int getHeight() {
        return 1;
    }

    @Override
    public final int getSizeZ() {
        return 1;
    }

    @Override
    public final int[] getOffsets() {
        return NO_OFFSETS;
    }

    @Override
    public final Placement getPlacement() {
        // This wrapper's own placement is the default one. Each inner feature is located through
        // its own Placement.
        return Placements.defaultPlacement();
    }

    private WeightedRandomFeature setName(String name) {
        if (name == null) throw new NullPointerException();

        this.name = name;
        return this;
    }

    @Override
    public final String getName() {
        return name;
    }
}
