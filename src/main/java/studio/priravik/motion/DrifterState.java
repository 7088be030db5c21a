/*
 * Holds the same moving-offset state as Drifter: a position, a direction scaled to length, a
 * per-axis scale, parallel values and multipliers, a Random and a step count. Every member except
 * copy is private, including the only constructor, so only code inside this class can create
 * instances. copy and duplicate build the same kind of duplicate, with fresh values and
 * multipliers arrays while scale, direction and random are shared.
 */
package studio.priravik.motion;

import java.util.Arrays;
import java.util.Random;

@SuppressWarnings("WeakerAccess")
public class DrifterState {

    private Vector3d scale;
    private Vector3d direction;
    /**
     * The default of 1 is replaced by the constructor's length argument.
     */
    private double length = 1;
    private double offsetX;
    private double offsetY;
    private double offsetZ;
    /**
     * Parallel to multipliers; both start empty.
     */
    private double[] values;
    private double[] multipliers;
    private Random random;
    private int steps = 0;

    /**
     * Checks for nulls and a negative length, then rescales the given direction in place and keeps
     * that same object.
     */
    private DrifterState(Random random, Vector3d direction, double length, double offsetX, double offsetY, double offsetZ){

        this.scale = new Vector3d(1,1,1);

        if(random == null || direction == null) {
            throw new NullPointerException();
        }

        if(length < 0){
            throw new IllegalArgumentException();
        }

        direction.setLength(length);

        this.direction = direction;
        this.length = length;
        this.random = random;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.values = new double[0];
        this.multipliers = new double[0];
    }

    private double getOffsetX() {
        return offsetX;
    }

    private double getOffsetY() {
        return offsetY;
    }

    private double getOffsetZ() {
        return offsetZ;
    }

    /**
     * Returns a copy, so the held vector cannot be turned through it.
     */
    private Vector3d getDirection() {
        return direction.copy();
    }

    private Vector3d getScale(){
        return this.scale.copy();
    }

    private int getSteps() {
        return steps;
    }

    /**
     * Returns a defensive copy, while the setter stores arrays by reference.
     */
    private double[] getValues() {
        return Arrays.copyOf(this.values, this.values.length);
    }

    private double[] getMultipliers() {
        return Arrays.copyOf(this.multipliers, this.multipliers.length);
    }

    private DrifterState setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    private DrifterState setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    private DrifterState setOffsetZ(double offsetZ) {
        this.offsetZ = offsetZ;
        return this;
    }

    /**
     * Replaces the vector without rescaling it to length.
     */
    private DrifterState setDirection(Vector3d direction) {
        if(direction == null){
            throw new NullPointerException();
        }
        this.direction = direction;
        return this;
    }

    private DrifterState setScale(Vector3d scale){
        this.scale = scale;
        return this;
    }

    /**
     * Requires both arrays non-null and of equal length.
     */
    private DrifterState setValuesAndMultipliers(double[] values, double[] multipliers) {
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
     * Angles are uniform in [-pi, pi) times their factor. maxAngleYZ drives both Y and Z, and the
     * length is restored afterwards.
     */
    private DrifterState randomizeDirection(double maxAngleX, double maxAngleYZ) {
        direction.rotateAroundX((random.nextDouble() * 2 * Math.PI - Math.PI) * maxAngleX);
        direction.rotateAroundY((random.nextDouble() * 2 * Math.PI - Math.PI) * maxAngleYZ);
        direction.rotateAroundZ((random.nextDouble() * 2 * Math.PI - Math.PI) * maxAngleYZ);
        direction.setLength(length);

        return this;
    }

    /**
     * Moves by direction times scale per axis: direction (1,2,0) with scale (2,1,1) adds 2 to
     * offsetX and 2 to offsetY.
     */
    private DrifterState step() {

        offsetX += this.direction.getX() * scale.getX();
        offsetY += this.direction.getY() * scale.getY();
        offsetZ += this.direction.getZ() * scale.getZ();

        applyMultipliers();

        steps++;
        return this;
    }

    private DrifterState resetSteps() {
        steps = 0;
        return this;
    }

    private Random getRandom(){
        return random;
    }

    /**
     * Geometric decay: a value of 8 with multiplier 0.5 becomes 4, 2, 1 over three steps.
     */
    private void applyMultipliers(){
        for (int i = 0; i < values.length; i++) {
            values[i] *= multipliers[i];
        }
    }

    /**
     * The constructor call rescales the shared direction to length. values and multipliers are
     * cloned, while scale, direction and random stay shared with this object.
     */
    private DrifterState duplicate() {

        DrifterState duplicate = new DrifterState(random,direction,length,offsetX,offsetY,offsetZ);
        duplicate.scale = scale;
        duplicate.direction = direction;
        duplicate.random = random;
        duplicate.values = values.clone();
        duplicate.steps = steps;
        duplicate.multipliers = multipliers.clone();
        return duplicate;
    }

    /**
     * Builds the same duplicate as duplicate but returns it typed as Object.
     */
    public Object copy() {

        DrifterState duplicate = new DrifterState(random,direction,length,offsetX,offsetY,offsetZ);
        duplicate.scale = scale;
        duplicate.direction = direction;
        duplicate.random = random;
        duplicate.values = values.clone();
        duplicate.steps = steps;
        duplicate.multipliers = multipliers.clone();
        return duplicate;
    }
}
