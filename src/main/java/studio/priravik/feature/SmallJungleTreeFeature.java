/*
 * Builds jungle trees, plus small one-block and single-column props. The static factories wrap a
 * one-cell ChunkBuffer in FilteredFeature, or a chosen block in VineFeature, together with the
 * caller's Placement. A tree instance grows a root branch from its anchor. At each step it stamps
 * a wood blob around the branch point, sometimes queues a thinner fork, and once the branch value
 * is at or below a cutoff it adds a leaf canopy with side vines. Seeds are hashed from the anchor
 * and the feature seed, and one shared simplex noise generator, built in the seeded constructor,
 * cuts the blob and canopy edges.
 */
package studio.priravik.feature;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import org.bukkit.util.noise.SimplexOctaveGenerator;

import studio.priravik.math.ChunkMath;
import studio.priravik.block.BlockState;
import studio.priravik.block.BlockTypes;
import studio.priravik.motion.Branch;
import studio.priravik.motion.Vector3d;
import studio.priravik.buffer.ChunkBuffer;
import studio.priravik.generation.feature.Feature;
import studio.priravik.generation.feature.Placement;

public final class SmallJungleTreeFeature implements Feature {
    private static char BOTTOM = 'B';
    private static char TOP = 'T';
    private static char WEST = 'W';
    private static char EAST = 'E';
    private static char NORTH = 'N';
    private static char SOUTH = 'S';
    private static char UP = 'U';
    private static char DOWN = 'D';

    private int offsetX;
    private int offsetY;
    private int offsetZ;

    private Set
        allowedBlocks,
        replaceableBlocks;

    private String
        name;

    private long
        seed;

    private SimplexOctaveGenerator
        noise;

    private Placement
        placement;

    public SmallJungleTreeFeature() { }

    public static Feature brownMushroom(Placement placement) {
        if (placement == null) throw new NullPointerException();

        // Each prop is a single block at position (0, 0, 0), the only cell of a 1×1×1 buffer.
        ChunkBuffer mushroom = new ChunkBuffer("brown_mushroom_prop", 1, 1, 1, 0, 0, 0);
        mushroom.setBlock(BlockTypes.BROWN_MUSHROOM, 0, 0, 0);
        return createProp("brown_mushroom_prop", mushroom, placement);
    }

    public static Feature redMushroom(Placement placement) {
        if (placement == null) throw new NullPointerException();

        ChunkBuffer mushroom = new ChunkBuffer("red_mushroom_prop", 1, 1, 1, 0, 0, 0);
        mushroom.setBlock(BlockTypes.RED_MUSHROOM, 0, 0, 0);
        return createProp("red_mushroom_prop", mushroom, placement);
    }

    public static Feature seaGrass(Placement placement) {
        if (placement == null) throw new NullPointerException();

        ChunkBuffer prop = new ChunkBuffer("sea_grass_prop", 1, 1, 1, 0, 0, 0);
        prop.setBlock(BlockTypes.SEAGRASS, 0, 0, 0);
        return createProp("sea_grass_prop", prop, placement);
    }

    public static Feature cobweb(Placement placement) {
        if (placement == null) throw new NullPointerException();

        ChunkBuffer prop = new ChunkBuffer("cobweb_prop", 1, 1, 1, 0, 0, 0);
        prop.setBlock(BlockTypes.COBWEB, 0, 0, 0);
        return createProp("cobweb_prop", prop, placement);
    }

    /**
     * Only the characters 'N', 'S', 'E' and 'W' are accepted, and the character becomes part of
     * the name, so 'N' gives vine_N. length must be at least 1, because createColumn rejects a
     * maximum below its minimum of 1.
     */
    public static Feature vine(long seed, int length, Placement placement, char direction) {
        if (placement == null) throw new NullPointerException();

        BlockState vineBlock;
        switch (direction) {
        case 'N':
            vineBlock = BlockTypes.VINE_NORTH;
            break;
        case 'S':
            vineBlock = BlockTypes.VINE_SOUTH;
            break;
        case 'E':
            vineBlock = BlockTypes.VINE_EAST;
            break;
        case 'W':
            vineBlock = BlockTypes.VINE_WEST;
            break;
        default:
            throw new IllegalArgumentException("invalid direction " + direction);
        }

        // The vine may only replace air or cave air, so each pass of VineFeature stops at the
        // first other block it meets.
        Set allowed = new HashSet();
        allowed.add(BlockTypes.AIR);
        allowed.add(BlockTypes.CAVE_AIR);

        String name = "vine_" + direction;
        return createColumn(name, vineBlock, seed, 1, length, allowed, placement);
    }

    private static Feature createProp(String name, ChunkBuffer feature, Placement placement) {
        if (placement == null) throw new NullPointerException();

        // Wraps feature.copy() rather than the buffer passed in, and reports the buffer's own
        // offsets negated.
        return new FilteredFeature(
            feature.copy(),
            new int[] { -feature.getOffsetX(), -feature.getOffsetY(), -feature.getOffsetZ() },
            placement,
            name
        );
    }

    private static Feature createColumn(String name, BlockState block, long seed, int minHeight, int maxHeight, Set allowed, Placement placement) {
        if (block == null || placement == null || name == null) throw new NullPointerException();
        // Requires 0 <= minHeight <= maxHeight. The range passed on is inclusive: min 1 and max 4
        // give a range of 4, so VineFeature picks lengths 1 to 4, and maxHeight becomes the
        // reported height.
        if (minHeight < 0 || maxHeight < minHeight) throw new IllegalArgumentException("invalid height values");

        return new VineFeature(
            seed,
            minHeight,
            maxHeight - minHeight + 1,
            allowed,
            block,
            maxHeight,
            new int[] { 0, 0, 0 },
            placement,
            name
        );
    }

    public SmallJungleTreeFeature(long seed, Placement placement) {
        if (placement == null) throw new NullPointerException();

        this.placement = placement;
        this.seed = seed;

        // Eight octaves at scale 0.125. This one generator gates both the outer blob shell in
        // placeBlob and the leaf edge in placeCanopy.
        this.noise = new SimplexOctaveGenerator(seed, 8);
        this.noise.setScale(0.125D);
    }

    @Override
    public final void place(ChunkBuffer buffer, int x, int y, int z) {
        if (buffer == null) throw new NullPointerException();

        // Because the seed is hashed from the anchor and the feature seed, a tree at the same spot
        // with the same seed is built the same way every time.
        Random random = new Random(Objects.hash(x, y, z, seed));
        int maxGroundRoots = 1;
        // Draws a count in [1, maxGroundRoots]. With maxGroundRoots at 1, nextInt(1) is always 0,
        // so exactly one root is grown.
        int groundRoots = 1 + random.nextInt(maxGroundRoots - 1 + 1);
        for (int i = 0; i < groundRoots; ++i) {
            // Each root gets its own generator, seeded with the anchor hash times (i + 1). For i =
            // 0 this is the same seed as random above, and the int product wraps on overflow.
            Random localRandom = new Random(Objects.hash(x, y, z, seed) * (i + 1));
            double
                branchingX = 0.0D,
                branchingZ = 0.0D;
            // Every case sets a zero start offset (0.0 or -0.0), so each root starts on the anchor
            // column.
            if (i % 4 == 0) {
                branchingX = 0.0D;
            } else if (i % 3 == 0) {
                branchingX = -0.0D;
            } else if (i % 2 == 0) {
                branchingZ = 0.0D;
            } else {
                branchingZ = -0.0D;
            }
            double
                directionX = 0.0D,
                directionY = 1.0D,
                directionZ = 0.0D,
                angle = 0.0D;
            Vector3d direction = new Vector3d(directionX, directionY, directionZ);
            double maxBranchAngle = 0.3490658503988659D;
            // The tilt is drawn uniformly from [0, maxBranchAngle).
            angle = 0.0D + maxBranchAngle * localRandom.nextDouble();
            // The divisors are tried from 8 down to 2 and the first match wins. i = 0 tilts about
            // (0.5, 0, 0.5), while i = 4 passes 8, 7, 6 and 5 and tilts about the x axis.
            if (i % 8 == 0) {
                direction.rotateAroundAxis(new Vector3d(0.5D, 0.0D, 0.5D), angle);
            } else if (i % 7 == 0) {
                direction.rotateAroundAxis(new Vector3d(0.5D, 0.0D, -0.5D), angle);
            } else if (i % 6 == 0) {
                direction.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, 0.5D), angle);
            } else if (i % 5 == 0) {
                direction.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, -0.5D), angle);
            } else if (i % 4 == 0) {
                direction.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), angle);
            } else if (i % 3 == 0) {
                direction.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), -angle);
            } else if (i % 2 == 0) {
                direction.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), angle);
            } else {
                direction.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), -angle);
            }
            Vector3d delta = new Vector3d(0.04D, 0.09D, 0.04D);
            Vector3d widening = new Vector3d(1.02D, 1.02D, 1.02D);
            Branch rootBranch = new Branch(localRandom, direction, delta, 0.5D, x + branchingX, y + 0.0D, z + branchingZ, 3, 6);
            rootBranch.setDecay(widening);
            rootBranch.clampDouble(0.0D, 0.7D, 0.0D);
            // The starting value lies in [1.7, 1.9), which is above the 1.62 cutoff tested after
            // each step.
            double radius = 1.7D + localRandom.nextDouble() * 0.2D;
            rootBranch.setValuesAndMultipliers(new double[] { radius }, new double[] { 0.99D });
            LinkedList toPlace = new LinkedList();
            toPlace.add(rootBranch);
            // The root is taken straight back off the queue, so the queue only ever holds forks
            // waiting their turn.
            Branch current = (Branch)toPlace.removeFirst();
            for (boolean completed = false; !completed;) {
                double branchingProbability = 0.01D;
                // With a chance of 0.01 per step, a fork copies the current branch, turns its
                // direction and starts at 0.8 times its value. It waits at the back of the queue
                // until the current branch hands over. A fork made at value 1.8 starts at 1.44,
                // already below the cutoff.
                if (localRandom.nextDouble() < branchingProbability) {
                    Branch branch = current.copyBranch();
                    branch.randomizeDirection(0.5D, 0.5D);
                    branch.setConsistency(3, 8);
                    double[] radii = branch.getValues();
                    radii[0] = radii[0] * 0.8D;
                    branch.setValuesAndMultipliers(radii, branch.getMultipliers());
                    toPlace.addLast(branch);
                }
                double
                    branchX = current.getOffsetX(),
                    branchY = current.getOffsetY(),
                    branchZ = current.getOffsetZ(),
                    branchRadius = current.getValues()[0] / 2.0D;
                // The position is read before step(), so the blob is centred on the point the
                // branch has just reached.
                placeBlob(buffer, BlockTypes.JUNGLE_WOOD, BlockTypes.MOSS_BLOCK, BlockTypes.JUNGLE_LOG, branchX, branchY, branchZ, branchRadius);
                current.step();
                if (current.getValues()[0] <= 1.62D) {
                    // Once the stepped value is at or below 1.62, a canopy is added at the last
                    // blob centre. Its Random is seeded with a draw from localRandom, which also
                    // shifts every later fork roll of this root.
                    placeCanopy(
                        new Random(localRandom.nextInt()),
                        buffer,
                        BlockTypes.JUNGLE_LEAVES,
                        BlockTypes.JUNGLE_WOOD,
                        branchX,
                        branchY,
                        branchZ
                    );
                }
                // A branch above 1.62 keeps stepping. At or below 1.62 the next queued fork takes
                // over, and the root ends only when the value is at or below 1.62 and the queue is
                // empty, so the loop depends on step() bringing the value down to the cutoff.
                if (current.getValues()[0] <= 1.62D && toPlace.isEmpty()) {
                    completed = true;
                } else if (current.getValues()[0] > 1.62D) {
                    completed = false;
                } else {
                    current = (Branch)toPlace.removeFirst();
                }
            }
        }
        // A second kind of root starts one block out from the anchor (+x, -x, +z or -z, chosen by
        // i) and points downward. It uses a value in [3, 6) with multiplier 0.98, forks at a
        // chance of 0.02 and stamps no canopy. Its count is drawn from [0,
        // maxVolatileGroundRoots].
        int maxVolatileGroundRoots = 0;
        int volatileGroundRoots = 0 + random.nextInt(maxVolatileGroundRoots - 0 + 1);
        for (int i = 0; i < volatileGroundRoots; ++i) {
            Random localRandom = new Random(Objects.hash(x, y, z, seed) * (i + 1));
            double
                branchingX = 0.0D,
                branchingZ = 0.0D;
            if (i % 4 == 0) {
                branchingX = 1.0D;
            } else if (i % 3 == 0) {
                branchingX = -1.0D;
            } else if (i % 2 == 0) {
                branchingZ = 1.0D;
            } else {
                branchingZ = -1.0D;
            }
            double
                directionX = 0.0D,
                directionY = -1.0D,
                directionZ = 0.0D,
                angle = 0.0D;
            Vector3d direction = new Vector3d(directionX, directionY, directionZ);
            double maxBranchAngle = 0.3490658503988659D;
            angle = 0.0D + maxBranchAngle * localRandom.nextDouble();
            if (i % 8 == 0) {
                direction.rotateAroundAxis(new Vector3d(0.5D, 0.0D, 0.5D), angle);
            } else if (i % 7 == 0) {
                direction.rotateAroundAxis(new Vector3d(0.5D, 0.0D, -0.5D), angle);
            } else if (i % 6 == 0) {
                direction.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, 0.5D), angle);
            } else if (i % 5 == 0) {
                direction.rotateAroundAxis(new Vector3d(-0.5D, 0.0D, -0.5D), angle);
            } else if (i % 4 == 0) {
                direction.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), angle);
            } else if (i % 3 == 0) {
                direction.rotateAroundAxis(new Vector3d(1.0D, 0.0D, 0.0D), -angle);
            } else if (i % 2 == 0) {
                direction.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), angle);
            } else {
                direction.rotateAroundAxis(new Vector3d(0.0D, 0.0D, 1.0D), -angle);
            }
            Vector3d delta = new Vector3d(0.04D, 0.09D, 0.04D);
            Vector3d widening = new Vector3d(1.02D, 1.02D, 1.02D);
            Branch rootBranch = new Branch(localRandom, direction, delta, 0.5D, x + branchingX, y + 0.0D, z + branchingZ, 3, 8);
            rootBranch.setDecay(widening);
            rootBranch.clampDouble(1.0D, 0.0D, 0.0D);
            double radius = 3.0D + localRandom.nextDouble() * 3.0D;
            rootBranch.setValuesAndMultipliers(new double[] { radius }, new double[] { 0.98D });
            LinkedList toPlace = new LinkedList();
            toPlace.add(rootBranch);
            Branch current = (Branch)toPlace.removeFirst();
            for (boolean completed = false; !completed;) {
                double branchingProbability = 0.02D;
                if (localRandom.nextDouble() < branchingProbability) {
                    Branch branch = current.copyBranch();
                    branch.randomizeDirection(0.5D, 0.5D);
                    branch.setConsistency(3, 8);
                    double[] radii = branch.getValues();
                    radii[0] = radii[0] * 0.8D;
                    branch.setValuesAndMultipliers(radii, branch.getMultipliers());
                    toPlace.addLast(branch);
                }
                double
                    branchX = current.getOffsetX(),
                    branchY = current.getOffsetY(),
                    branchZ = current.getOffsetZ(),
                    branchRadius = current.getValues()[0] / 2.0D;
                placeBlob(buffer, BlockTypes.JUNGLE_WOOD, BlockTypes.MOSS_BLOCK, BlockTypes.JUNGLE_LOG, branchX, branchY, branchZ, branchRadius);
                current.step();
                if (current.getValues()[0] <= 1.62D && toPlace.isEmpty()) {
                    completed = true;
                } else if (current.getValues()[0] > 1.62D) {
                    completed = false;
                } else {
                    current = (Branch)toPlace.removeFirst();
                }
            }
        }
    }

    @Override
    public final ChunkBuffer sample() {
        // Renders the tree into a new 10×30×10 buffer, anchored at the getOffsets point (5, 7, 5).
        // The buffer is filled with air first because leaves and vines are only written over air
        // or cave air.
        ChunkBuffer b = new ChunkBuffer("temp_tree", getSizeX(), getHeight(), getSizeZ(), 0, 0, 0);
        b.fill(BlockTypes.AIR);
        int[] offsets = getOffsets();
        place(b, offsets[0], offsets[1], offsets[2]);
        return b;
    }

    public final void placeBlob(ChunkBuffer buffer, BlockState middleBlock, BlockState outerBlock, BlockState innerBlock, double x, double y, double z, double radius) {
        if (buffer == null || middleBlock == null) throw new NullPointerException();
        if (buffer.distanceTo(x, y, z) > radius + 0.0D) return;

        double upsize = 0.0D;
        // The bounds are rounded and each max is exclusive: x = 5.3 with radius 0.9 gives minX =
        // round(4.4) = 4 and maxX = round(6.2) = 6, so only columns 4 and 5 are visited.
        int
            minX = (int)Math.round(x - radius),
            maxX = (int)Math.round(x + radius),
            minY = (int)Math.round(y - radius),
            maxY = (int)Math.round(y + radius),
            minZ = (int)Math.round(z - radius),
            maxZ = (int)Math.round(z + radius);
        for (int ox = minX; ox < maxX; ++ox) {
            for (int oy = minY; oy < maxY; ++oy) {
                for (int oz = minZ; oz < maxZ; ++oz) {
                    double distance = ChunkMath.distance(x, y, z, ox, oy, oz);
                    // upsize sets the width of the outer shell, and at 0.0 no cell beyond the
                    // radius is kept.
                    if (distance > radius + upsize) continue;

                    // Cells fall into three bands by distance, tried in order. The outer shell,
                    // between radius and radius + upsize, gets outerBlock only over air and only
                    // where |noise| is at most 0.3. A band 1.2 thick just inside the radius gets
                    // middleBlock unless the cell already holds innerBlock, so cores laid by
                    // earlier overlapping blobs survive. The core, within radius − 1.2, gets
                    // innerBlock. With radius 0.9 the core is empty (0.9 − 1.2 < 0), so every kept
                    // cell takes middleBlock.
                    if (distance > radius && distance < radius + upsize
                        && buffer.isInside(ox, oy, oz)
                        && buffer.getBlock(ox, oy, oz)
                            .isAnyOf(BlockTypes.AIR, BlockTypes.CAVE_AIR)) {
                        if (-Math
                            .abs(
                                this.noise
                                    .noise(ox, oy, oz,
                                        1.9D, 0.5D, true)) + 0.3D < 0.0D) continue;

                        buffer.setBlock(outerBlock, ox, oy, oz);
                    } else if (distance <= radius && distance > radius - 1.2D
                        && buffer.isInside(ox, oy, oz)
                        && !buffer.getBlock(ox, oy, oz).isAnyOf(innerBlock)) {
                        buffer.setBlock(middleBlock, ox, oy, oz);
                    } else if (distance <= radius - 1.2D) {
                        buffer.setBlock(innerBlock, ox, oy, oz);
                    }
                }
            }
        }
    }

    private void placeCanopy(Random random, ChunkBuffer buffer, BlockState leaves, BlockState trunk, double x, double y, double z) {
        if (buffer == null || leaves == null) throw new NullPointerException();
        if (buffer.distanceTo(x, y, z) > ChunkMath.length(3.0D, 2.0D, 3.0D)) return;

        double
            radiusX = 3.0D,
            radiusY = 2.0D,
            radiusZ = 3.0D;
        int
            branchX = (int)Math.round(x),
            branchY = (int)Math.round(y),
            branchZ = (int)Math.round(z);

        // The six stub loops step by 5 from the rounded centre, but each span is shorter than
        // that. round(x) lies within 0.5 of x, and the limit is 2 away on x and z and 1 away on y.
        // So each loop writes only the rounded centre, and together they leave one trunk cell
        // there.
        for (int ox = (int)Math.round(x); ox < x + radiusX - 1.0D; ox += 5) {
            buffer.setBlock(trunk, ox, branchY, branchZ);
        }
        for (int ox = (int)Math.round(x); ox > x - radiusX + 1.0D; ox -= 5) {
            buffer.setBlock(trunk, ox, branchY, branchZ);
        }
        for (int oy = (int)Math.round(y); oy < y + radiusY - 1.0D; oy += 5) {
            buffer.setBlock(trunk, branchX, oy, branchZ);
        }
        for (int oy = (int)Math.round(y); oy > y - radiusY + 1.0D; oy -= 5) {
            buffer.setBlock(trunk, branchX, oy, branchZ);
        }
        for (int oz = (int)Math.round(z); oz < z + radiusZ - 1.0D; oz += 5) {
            buffer.setBlock(trunk, branchX, branchY, oz);
        }
        for (int oz = (int)Math.round(z); oz > z - radiusZ + 1.0D; oz -= 5) {
            buffer.setBlock(trunk, branchX, branchY, oz);
        }
        // The box is rounded as in placeBlob, with exclusive maxima and the bottom layer dropped:
        // y = 10 gives oy from 9 to 11.
        int
            minX = (int)Math.round(x - radiusX),
            maxX = (int)Math.round(x + radiusX),
            minY = (int)Math.round(y - radiusY) + 1,
            maxY = (int)Math.round(y + radiusY),
            minZ = (int)Math.round(z - radiusZ),
            maxZ = (int)Math.round(z + radiusZ);

        for (int ox = minX; ox < maxX; ++ox) {
            for (int oy = minY; oy < maxY; ++oy) {
                for (int oz = minZ; oz < maxZ; ++oz) {
                    if (!buffer.isInside(ox, oy, oz)) continue;

                    // canopyDistance is 1 at the centre, 0 on an ellipsoid with radii 3, 2 and 3,
                    // and negative outside it.
                    double
                        canopyDistance = 1.0D
                            - (
                                (ox - x) * (ox - x) / (3.0D * 3.0D)
                                    + (oy - y) * (oy - y) / (2.0D * 2.0D)
                                    + (oz - z) * (oz - z) / (3.0D * 3.0D)
                            );

                    // A cell is kept when |noise| is at most canopyDistance + 0.1. The centre
                    // survives unless |noise| exceeds 1.1, a cell on the ellipsoid survives only
                    // if |noise| is at most 0.1, and cells with canopyDistance below −0.1 are
                    // always dropped.
                    if (-Math
                        .abs(
                            this.noise
                                .noise(ox, oy, oz,
                                    1.9D, 0.5D, true))
                        + 0.1D + canopyDistance < 0.0D) continue;

                    // Leaves only go on air or cave air, so the trunk cell and any wood placed
                    // earlier stay as they are.
                    if (buffer.getBlock(ox, oy, oz)
                        .isAnyOf(BlockTypes.AIR, BlockTypes.CAVE_AIR)) {
                        buffer.setBlock(leaves, ox, oy, oz);
                        // advances the random sequence; the result is not used
                        random.nextInt(3);
                        // One 10% roll per leaf decides all four side vines together, and each
                        // vine is written only on an in-bounds air neighbour. The +x neighbour
                        // gets VINE_WEST, −x gets VINE_EAST, +z gets VINE_NORTH and −z gets
                        // VINE_SOUTH. A vine written on a cell not yet visited (ox + 1 or oz + 1)
                        // is not air, so no leaf is placed there later.
                        boolean placed = random.nextDouble() < 0.1D;

                        if (placed && buffer.isInside(ox + 1, oy, oz)
                            && buffer.getBlock(ox + 1, oy, oz)
                                .isAnyOf(BlockTypes.AIR, BlockTypes.CAVE_AIR)) {
                            buffer.setBlock(BlockTypes.VINE_WEST, ox + 1, oy, oz);
                        }
                        if (placed && buffer.isInside(ox - 1, oy, oz)
                            && buffer.getBlock(ox - 1, oy, oz)
                                .isAnyOf(BlockTypes.AIR, BlockTypes.CAVE_AIR)) {
                            buffer.setBlock(BlockTypes.VINE_EAST, ox - 1, oy, oz);
                        }
                        if (placed && buffer.isInside(ox, oy, oz + 1)
                            && buffer.getBlock(ox, oy, oz + 1)
                                .isAnyOf(BlockTypes.AIR, BlockTypes.CAVE_AIR)) {
                            buffer.setBlock(BlockTypes.VINE_NORTH, ox, oy, oz + 1);
                        }
                        if (placed && buffer.isInside(ox, oy, oz - 1)
                            && buffer.getBlock(ox, oy, oz - 1)
                                .isAnyOf(BlockTypes.AIR, BlockTypes.CAVE_AIR)) {
                            buffer.setBlock(BlockTypes.VINE_SOUTH, ox, oy, oz - 1);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final int getSizeX() {
        return 10;
    }

    @Override
    public final int getHeight() {
        return 30;
    }

    @Override
    public final int getSizeZ() {
        return 10;
    }

    @Override
    public final int[] getOffsets() {
        // A new array is returned on each call, so a caller that changes it does not affect later
        // calls.
        return new int[] { 5, 7, 5 };
    }

    @Override
    public final Placement getPlacement() {
        return placement;
    }

    @Override
    public final String getName() {
        return "small_jungle_tree";
    }
}
