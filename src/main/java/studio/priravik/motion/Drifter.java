/*
 * Moves a 3D offset by a direction vector on every step, multiplying each component of the move by
 * scale. Alongside the movement it decays a set of values geometrically by matching multipliers.
 * The constructor scales the given direction to length, randomizeDirection turns it by bounded
 * random angles and restores that length, and step applies it. Subclasses such as Branch reuse the
 * protected fields and applyMultipliers while replacing step and copy. The private static numeric
 * helpers work only on their arguments.
 */
package studio.priravik.motion;

import java.util.Arrays;
import java.util.Random;

@SuppressWarnings("WeakerAccess")
public class Drifter {
    
    /**
     * Per-axis factor on each move: (1,1,1) from the full constructor, null after the no-argument
     * one.
     */
    protected Vector3d scale;
    protected Vector3d direction;
    /**
     * Target magnitude for direction, restored by randomizeDirection.
     */
    protected double length;
    protected double offsetX;
    protected double offsetY;
    protected double offsetZ;
    /**
     * values and multipliers are parallel arrays of equal length; on every step values[i] is
     * multiplied by multipliers[i].
     */
    protected double[] values;
    protected double[] multipliers;
    protected Random random;
    protected int steps = 0;
    
    /**
     * Leaves every reference field null and length 0. setDirection, setScale and
     * setValuesAndMultipliers must supply them before step can run.
     */
    public Drifter(){}

    private static double max(double... values){
        // Starts at the most negative finite double, so an empty array returns -Double.MAX_VALUE.
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < values.length; i++) {
            double value = values[i];
            if(max < value){
                max = value;
            }
        }
        return max;
    }

    /**
     * Throws on null or empty input; min(4.0, -1.5, 2.0) gives -1.5.
     */
    private static double min(double... values){
        if(values == null){
            throw new NullPointerException();
        }
        if(values.length <= 0){
            throw new IllegalArgumentException("array can't be empty");
        }
        double min = Double.MAX_VALUE;
        for (double value : values) {
            if(min > value){
                min = value;
            }
        }
        return min;
    }

    /**
     * Starts from Integer.MIN_VALUE, which any first element meets or beats, so max(3, 9, -2)
     * gives 9.
     */
    private static int max(int... values){
        if(values == null){
            throw new NullPointerException();
        }
        if(values.length <= 0){
            throw new IllegalArgumentException("array can't be empty");
        }
        int max = Integer.MIN_VALUE;
        for (int value : values) {
            if(max < value){
                max = value;
            }
        }
        return max;
    }

    private static int min(int... values){
        if(values == null){
            throw new NullPointerException();
        }
        if(values.length <= 0){
            throw new IllegalArgumentException("array can't be empty");
        }
        int min = Integer.MAX_VALUE;
        for (int value : values) {
            if(min > value){
                min = value;
            }
        }
        return min;
    }

    /**
     * Any value from 255 up throws, and zero or negatives become 0, so -7 gives 0 while 200 stays
     * 200.
     */
    private static int clampByte(int value){
        if(value >= 255){
            throw new IllegalArgumentException("floor must be smaller than ceil");
        }
        if(value > 0){
            return value;
        }
        return 0;
    }

    /**
     * Floor must be strictly below ceil; clamp(5, 0, 3) gives 3.
     */
    private static double clamp(double value, double floor, double ceil){
        if(floor >= ceil){
            throw new IllegalArgumentException("floor must be smaller than ceil");
        }
        if(value < floor){
            return floor;
        }
        if(value > ceil){
            return ceil;
        }
        return value;
    }

    /**
     * Euclidean distance: (0,0,0) to (1,2,2) gives 3.
     */
    private static double distance(double x1, double y1, double z1, double x2, double y2, double z2){
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2) + Math.pow(z2 - z1, 2));
    }

    private static double distance(double x1, double y1, double x2, double y2){
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Shifts off two bits at a time while the remainder by 4 is zero: 64 reaches 1 and is true, 8
     * stops at 2 and is false. Zero is handled first because it would otherwise shift to itself
     * forever.
     */
    private static boolean isPowerOfFour(int value){
        if(value == 0){
            return false;
        }
        for (; value != 1; value >>= 2) {
            if(value % 4 != 0){
                return false;
            }
        }
        return true;
    }
    
    public Drifter(Random random, Vector3d direction, double length, double offsetX, double offsetY, double offsetZ){
        
        this.scale = new Vector3d(1,1,1);
        this.length = 1;

        // A null random or direction, or a negative length, throws before the direction is
        // touched.
        if(random == null || direction == null) {
            throw new NullPointerException();
        }
        
        if(length < 0){
            throw new IllegalArgumentException();
        }

        // Rescales the caller's vector in place and then keeps that same object, so the caller
        // sees the change. A zero direction gives NaN components.
        direction.setLength(length);
        
        this.direction = direction;
        this.length = length;
        this.random = random;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        // Starts with empty parallel arrays, so applyMultipliers does nothing until
        // setValuesAndMultipliers is called.
        this.values = new double[0];
        this.multipliers = new double[0];
    }
    
    public final double getOffsetX() {
        return offsetX;
    }
    
    public final double getOffsetY() {
        return offsetY;
    }
    
    public final double getOffsetZ() {
        return offsetZ;
    }
    
    /**
     * Returns a copy, so callers cannot turn this drifter's direction through it.
     */
    public final Vector3d getDirection() {
        return direction.copy();
    }
    
    private Vector3d getScale(){
        return this.scale.copy();
    }
    
    public final int getSteps() {
        return steps;
    }
    
    /**
     * Copies on the way out, though setValuesAndMultipliers keeps the caller's arrays by
     * reference.
     */
    public final double[] getValues() {
        return Arrays.copyOf(this.values, this.values.length);
    }
    
    public final double[] getMultipliers() {
        return Arrays.copyOf(this.multipliers, this.multipliers.length);
    }
    
    private Drifter setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }
    
    private Drifter setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }
    
    private Drifter setOffsetZ(double offsetZ) {
        this.offsetZ = offsetZ;
        return this;
    }
    
    /**
     * Stored as given, without rescaling to length.
     */
    public final Drifter setDirection(Vector3d direction) {
        if(direction == null){
            throw new NullPointerException();
        }

        this.direction = direction;
        return this;
    }

    /**
     * Stored as given with no null check; step multiplies each move by it.
     */
    public final Drifter setScale(Vector3d scale) {
        this.scale = scale;
        return this;
    }
    
    /**
     * Both arrays must be non-null and of equal length. They are kept by reference, so later step
     * calls change the caller's values array.
     */
    public final Drifter setValuesAndMultipliers(double[] values, double[] multipliers) {
        if(multipliers == null || values == null){
            throw new NullPointerException();
        }
        
        if(values.length != multipliers.length){
            throw new IllegalArgumentException("length of values and multipliers must be the same");
        }
        
        this.values = values;
        this.multipliers = multipliers;
        return this;
    }
    
    /**
     * Each angle is uniform in [-pi, pi) times its factor, so maxAngleX 0.5 turns around X by up
     * to a quarter turn either way. Y and Z share maxAngleYZ, and setLength afterwards resets the
     * magnitude to length.
     */
    public final Drifter randomizeDirection(double maxAngleX, double maxAngleYZ) {
        direction.rotateAroundX((random.nextDouble() * 2 * Math.PI - Math.PI) * maxAngleX);
        direction.rotateAroundY((random.nextDouble() * 2 * Math.PI - Math.PI) * maxAngleYZ);
        direction.rotateAroundZ((random.nextDouble() * 2 * Math.PI - Math.PI) * maxAngleYZ);
        direction.setLength(length);

        return this;
    }

    /**
     * With direction (2,0,0) and scale (1,1,1), two steps move offsetX from 0 to 4. Values and
     * steps advance once per call.
     */
    public Drifter step() {
        
        offsetX += this.direction.getX() * scale.getX();
        offsetY += this.direction.getY() * scale.getY();
        offsetZ += this.direction.getZ() * scale.getZ();
        
        applyMultipliers();
        
        steps++;
        return this;
    }

    private Drifter resetSteps() {
        steps = 0;
        return this;
    }

    private Random getRandom(){
        return random;
    }

    /**
     * values {10} with multipliers {0.5} become 5, then 2.5, then 1.25 over three calls.
     */
    protected final void applyMultipliers(){
        for (int i = 0; i < values.length; i++) {
            values[i] *= multipliers[i];
        }
    }

    /**
     * The duplicate gets its own values and multipliers arrays but shares scale, direction and
     * random. randomizeDirection on either one therefore turns both, and the constructor call also
     * rescales the shared direction to length.
     */
    public Drifter copy() {

        Drifter duplicate = new Drifter(random,direction,length,offsetX,offsetY,offsetZ);
        duplicate.scale = scale;
        duplicate.direction = direction;
        duplicate.random = random;
        duplicate.values = values.clone();
        duplicate.steps = steps;
        duplicate.multipliers = multipliers.clone();
        return duplicate;
    }

    @Override
    public Object clone() {
        return copy();
    }
    
}
