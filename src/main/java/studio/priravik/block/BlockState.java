/*
 * Wraps a Bukkit BlockData together with a name, a numeric id and a set of flag values. States are
 * compared by identity in isAnyOf, while matchesBlock and matchesMaterial compare the wrapped data
 * instead. The package-private constructor sets every field, and the public no-argument one leaves
 * them all at their defaults. The static numeric helpers work only on their arguments and touch no
 * instance state.
 */
package studio.priravik.block;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

import studio.priravik.common.identity.Identifiable;

public final class BlockState implements Identifiable {

    /**
     * Rejects a null name or blockData with NullPointerException. The id is stored with no range
     * check, and flags starts out empty.
     */
    BlockState(final String name, final BlockData blockData, final int id) {
        if (name == null || blockData == null) {
            throw new NullPointerException();
        }

        this.name = name;
        this.blockData = blockData;
        this.id = id;

        this.flags = new HashSet(0);
    }

    /**
     * Rejects null, so the set holds only real flag constants. Adding the same flag twice leaves
     * the set unchanged.
     */
    private void addFlag(final BlockFlag flag) {
        if (flag == null) {
            throw new NullPointerException();
        }
        flags.add(flag);
    }

    private BlockFlag[] flagsArray() {
        // Because flags is a raw Set, toArray statically returns Object[], which is why the cast
        // is needed. The zero-length argument only fixes the runtime element type.
        return (BlockFlag[]) flags.toArray(new BlockFlag[0]);
    }

    /**
     * A null query answers false rather than throwing, as addFlag would.
     */
    private boolean hasFlag(final BlockFlag flag) {
        if (flag == null) {
            return false;
        }
        return flags.contains(flag);
    }

    /**
     * Raw set of BlockFlag values; it is null only on objects built by the no-argument
     * constructor.
     */
    private Set flags;
    private int id;
    private BlockData blockData;

    public final BlockData getBlockData() {
        return blockData;
    }

    private String name;

    /**
     * Compares the wrapped BlockData with equals, not identity, so two distinct states holding
     * equal data match. A null argument throws.
     */
    private boolean matchesBlock(final BlockState blockState) {
        if (blockState == null) {
            throw new NullPointerException();
        }
        return this.blockData.equals(blockState.blockData);
    }

    private boolean matchesMaterial(final Material material) {
        // A null material fails the equals check and gives false.
        return this.blockData.getMaterial().equals(material);
    }

    /**
     * True when this is one of the given states; states are shared constants, compared with ==.
     */
    public final boolean isAnyOf(final BlockState... states) {
        // With no arguments the loop never runs and the result is false; null entries never equal
        // this.
        for (BlockState state : states) {
            if (state == this) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int getId() {
        return id;
    }

    @Override
    public final String toString() {
        return this.name;
    }

    /**
     * Leaves name, blockData and flags null and id 0, so toString and getBlockData both return
     * null.
     */
    public BlockState() {
    }

    private static double max(final double... values) {
        // Starts at the most negative finite double, so an empty array returns -Double.MAX_VALUE.
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < values.length; i++) {
            double value = values[i];
            if (max < value) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Throws on null or empty input, so the Double.MAX_VALUE starting point is never returned;
     * min(3.5, -2.0) gives -2.0.
     */
    private static double min(final double... values) {
        if (values == null) {
            throw new NullPointerException();
        }
        if (values.length <= 0) {
            throw new IllegalArgumentException("array can't be empty");
        }
        double min = Double.MAX_VALUE;
        for (double value : values) {
            if (min > value) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Starts from Integer.MIN_VALUE, which any first element meets or beats, so max(3, 9, -2)
     * gives 9.
     */
    private static int max(final int... values) {
        if (values == null) {
            throw new NullPointerException();
        }
        if (values.length <= 0) {
            throw new IllegalArgumentException("array can't be empty");
        }
        int max = Integer.MIN_VALUE;
        for (int value : values) {
            if (max < value) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Throws on null or empty input; min(4, -1, 7) gives -1.
     */
    private static int min(final int... values) {
        if (values == null) {
            throw new NullPointerException();
        }
        if (values.length <= 0) {
            throw new IllegalArgumentException("array can't be empty");
        }
        int min = Integer.MAX_VALUE;
        for (int value : values) {
            if (min > value) {
                min = value;
            }
        }
        return min;
    }

    /**
     * Any value from 255 up throws, and zero or negatives become 0, so -7 gives 0 while 200 stays
     * 200.
     */
    private static int clampByte(final int value) {
        if (value >= 255) {
            throw new IllegalArgumentException("floor must be smaller than ceil");
        }
        if (value > 0) {
            return value;
        }
        return 0;
    }

    /**
     * Floor must be strictly below ceil, so equal bounds throw. clamp(5, 0, 3) gives 3 and
     * clamp(-1, 0, 3) gives 0.
     */
    private static double clamp(final double value, final double floor, final double ceil) {
        if (floor >= ceil) {
            throw new IllegalArgumentException("floor must be smaller than ceil");
        }
        if (value < floor) {
            return floor;
        }
        if (value > ceil) {
            return ceil;
        }
        return value;
    }

    /**
     * Euclidean distance: (0,0,0) to (1,2,2) gives sqrt(9) = 3.
     */
    private static double distance(final double x1, final double y1, final double z1, final double x2, final double y2, final double z2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2) + Math.pow(z2 - z1, 2));
    }

    private static double distance(final double x1, final double y1, final double x2, final double y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Strips factors of four by shifting two bits at a time. 16 goes 16, 4, 1 and is true, while 8
     * shifts to 2, whose remainder of 2 makes it false. Zero is handled first because 0 >> 2 stays
     * 0 and the loop would never end.
     */
    private static boolean isPowerOfFour(int value) {
        if (value == 0) {
            return false;
        }
        for (; value != 1; value >>= 2) {
            if (value % 4 != 0) {
                return false;
            }
        }
        return true;
    }

}
