/*
 * Keeps items and weights in parallel lists with a running total, which pick uses to scale its
 * random draw.
 */
package studio.priravik.collection;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Items picked at random, each as often as its share of the total weight.
 */
public final class WeightedList {

    private final List<Object> items = new ArrayList<>();
    private final List<Double> weights = new ArrayList<>();
    private double totalWeight;

    public final void add(Object item, double weight) {
        items.add(item);
        weights.add(weight);
        totalWeight += weight;
    }

    public final Object pick(Random random) {
        double remaining = random.nextDouble() * totalWeight;
        // Weights 1 and 3, draw 2.0: 2 - 1 = 1 is not below 0, so the last item wins; a draw of
        // 0.5 gives the first. With no items the final get throws.
        for (int index = 0; index < items.size() - 1; index++) {
            remaining -= weights.get(index);
            if (remaining < 0) { return items.get(index); }
        }
        return items.get(items.size() - 1);
    }

    public final int size() {
        return items.size();
    }
}
