/*
 * Extends Drifter with a wandering direction. Each advance moves the offset along the current
 * direction, damped per axis by the bounds array and scaled by scale. It then rotates the
 * direction by a jitter, which is redrawn from jitterRange after a random number of steps, and
 * shrinks that range by decay. step, copy and clone all route to advance and copyBranch, so code
 * holding a Drifter gets this behaviour. One Random decides both the jitter angles and how long
 * each jitter lasts.
 */
package studio.priravik.motion;

import java.util.Random;

@SuppressWarnings("WeakerAccess")
public final class Branch extends Drifter{

    /**
     * The constructor keeps the caller's vector by reference, so decay shrinks that object as
     * well.
     */
    private Vector3d jitterRange = new Vector3d(0,0,0);
    private Vector3d jitter = new Vector3d(0,0,0);
    /**
     * Per-sign damping: slots 0 and 1 are positive and negative x, 2 and 3 are y, and 4 and 5 are
     * z. Each move component is multiplied by |1 - bound|.
     */
    private double[] bounds = new double[6];
    /**
     * nextChange starts at 1, so the first jitter is drawn on the third advance, when stepCount
     * has reached 2.
     */
    private int minConsistency = 1, maxConsistency = 2, stepCount = 0, nextChange = 1;
    private Vector3d decay = new Vector3d(1,1,1);

    public Branch(Random random, Vector3d direction, Vector3d jitterRange, double length, double offsetX, double offsetY, double offsetZ, int minConsistency, int maxConsistency) {
        super(random, direction, length, offsetX, offsetY, offsetZ);

        if (jitterRange == null) {
            throw new NullPointerException();
        }
        // Zero is allowed for either bound, but max must be strictly larger than min here, whereas
        // setConsistency accepts them equal.
        if (minConsistency < 0 || maxConsistency < 0) {
            throw new IllegalArgumentException("minConsistency and maxConsistency have to be positive numbers.");
        }
        if (maxConsistency <= minConsistency) {
            throw new IllegalArgumentException("maxConsistency must be larger than minConsistency.");
        }
        this.jitterRange = jitterRange;
        this.minConsistency = minConsistency;
        this.maxConsistency = maxConsistency;
    }

    /**
     * Only slots 2 to 4 take arguments: x damps positive y moves, y damps negative y moves, and z
     * damps positive z moves. The other three slots become 0, which leaves those moves unchanged.
     * With clampDouble(0.5, 0, 0), a direction y of 2 moves the offset by 1.
     */
    public final Branch clampDouble(double x, double y, double z) {
        bounds[0] = 0;
        bounds[1] = 0;
        bounds[2] = x;
        bounds[3] = y;
        bounds[4] = z;
        bounds[5] = 0;
        return this;
    }

    private double[] getBounds() {
        return bounds.clone();
    }

    // Moves along the direction, damping each axis by the bound for its sign, then jitters the direction.
    public final Branch advance() {
        double x = direction.getX();
        double y = direction.getY();
        double z = direction.getZ();
        if (x > 0) {
            x *= Math.abs(1 - bounds[0]);
        }
        if (x < 0) {
            x *= Math.abs(1 - bounds[1]);
        }
        if (y > 0) {
            y *= Math.abs(1 - bounds[2]);
        }
        if (y < 0) {
            y *= Math.abs(1 - bounds[3]);
        }
        if (z > 0) {
            z *= Math.abs(1 - bounds[4]);
        }
        if (z < 0) {
            z *= Math.abs(1 - bounds[5]);
        }

        // Damping works on local copies, so direction keeps its full length and only the offset
        // sees the reduced move.
        double xAdd = x * this.scale.getX();
        double yAdd = y * this.scale.getY();
        double zAdd = z * this.scale.getZ();
        offsetX += xAdd;
        offsetY += yAdd;
        offsetZ += zAdd;

        // Jitter runs after the move, so a newly drawn rotation first shows in the next advance.
        applyJitter();

        // steps counts every advance. stepCount counts only since the last redraw, and becomes 1
        // right after applyJitter resets it.
        steps++;
        stepCount++;
        super.applyMultipliers();
        return this;
    }

    private double[] getPosition() {
        // Adds the raw direction to the offset, ignoring both scale and bounds.
        double x = offsetX + direction.getX();
        double y = offsetY + direction.getY();
        double z = offsetZ + direction.getZ();
        return new double[]{x, y, z};
    }

    public final void setDecay(Vector3d decay) {
        if (decay == null) {
            throw new NullPointerException();
        }
        this.decay = decay;
    }

    private void applyJitter() {
        // Because the test is strict, each drawn jitter is used on nextChange + 1 advances. Drawn
        // with nextChange 2, it is applied at stepCount 0, 1 and 2, then replaced at 3.
        if (stepCount > nextChange) {
            // Each angle is uniform in [-range, range) for its axis, since nextDouble * 2 - 1 lies
            // in [-1, 1).
            double xJitter = (random.nextDouble() * 2 - 1) * jitterRange.getX();
            double yJitter = (random.nextDouble() * 2 - 1) * jitterRange.getY();
            double zJitter = (random.nextDouble() * 2 - 1) * jitterRange.getZ();
            stepCount = 0;
            // nextInt(max - min + 1) + min gives an inclusive range: min 1 and max 3 yield 1, 2 or
            // 3.
            nextChange = random.nextInt(maxConsistency - minConsistency + 1) + minConsistency;
            jitter.setX(xJitter);
            jitter.setY(yJitter);
            jitter.setZ(zJitter);
        }
        // The held jitter is applied on every advance, not only when redrawn, so the direction
        // keeps turning by the same angles between redraws. Before the first draw it is zero.
        direction.rotateAroundX(jitter.getX());
        direction.rotateAroundY(jitter.getY());
        direction.rotateAroundZ(jitter.getZ());
        // The multiply is component-wise, so decay (0.5, 1, 1) halves the x range on each advance
        // and later draws get smaller.
        jitterRange.multiply(decay);
    }

    /**
     * Allows min equal to max, giving a fixed interval. It takes effect at the next redraw,
     * because the current nextChange is kept.
     */
    public final Branch setConsistency(int min, int max) {
        if (min < 0 || max < min) {
            throw new IllegalArgumentException("values outside bounds");
        }
        this.minConsistency = min;
        this.maxConsistency = max;
        return this;
    }

    public final Vector3d getJitterRange() {
        return jitterRange.copy();
    }

    private Branch setJitterRange(Vector3d jitterRange) {
        if(jitterRange == null){
            throw new NullPointerException();
        }
        this.jitterRange = jitterRange;
        return this;
    }

    private void setRandom(Random random) {
        if(random == null){
            throw new NullPointerException();
        }
        this.random = random;
    }

    /**
     * Scales both the range used for future draws and the jitter already in use.
     */
    private void scaleJitter(Vector3d scale) {
        jitterRange.multiply(scale);
        jitter.multiply(scale);
    }

    public final Branch copyBranch() {
        // The constructor call runs setLength on this branch's own direction. The fields are then
        // overwritten with copies, so the duplicate owns its vectors and arrays.
        Branch duplicate = new Branch(random,direction,jitterRange,length,offsetX,offsetY,offsetZ,minConsistency,maxConsistency);

        duplicate.jitterRange = jitterRange.copy();
        duplicate.decay = decay.copy();
        duplicate.bounds = bounds.clone();
        // random is shared, so both branches draw from one sequence.
        duplicate.jitter = jitter.copy();
        duplicate.stepCount = stepCount;
        duplicate.maxConsistency = maxConsistency;
        duplicate.nextChange = nextChange;
        duplicate.minConsistency = minConsistency;
        duplicate.direction = direction.copy();
        duplicate.random = random;
        duplicate.scale = scale.copy();
        duplicate.values = values.clone();
        duplicate.multipliers = multipliers.clone();
        duplicate.steps = steps;
        duplicate.length = length;

        return duplicate;
    }

    /**
     * These overrides send Drifter-typed callers to the Branch versions.
     */
    @Override
    public final Drifter copy() {
        return copyBranch();
    }

    @Override
    public final Drifter step() {
        return advance();
    }

    @Override
    public final Object clone() {
        return copyBranch();
    }
}
