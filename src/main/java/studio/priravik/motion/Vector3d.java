/*
 * Extends the Bukkit Vector with in-place rescaling to a given length, a small random rotation and
 * a copy method. It overrides the scalar multiply methods and clone so they hand back a Vector3d,
 * and each mutating method returns this for chaining.
 */
package studio.priravik.motion;

import java.util.Random;

import javax.annotation.Nonnull;

import org.bukkit.util.Vector;

public final class Vector3d extends Vector {

    public Vector3d(double x, double y, double z) {
        super(x,y,z);

    }

    public final Vector3d setLength(double length) {

        // Multiplies by length over the current magnitude: (3,4,0) with setLength(10) gets a
        // factor of 10/5 = 2 and becomes (6,8,0). A zero vector yields NaN components.
        double divisor = length / Math.sqrt(Math.pow(this.x, 2) + Math.pow(this.y, 2) + Math.pow(this.z, 2));
        this.x *= divisor;
        this.y *= divisor;
        this.z *= divisor;

        return this;
    }

    public final Vector3d randomRotate(Random random) {
        // Each angle lies in [-0.02 pi, 0.02 pi), about 0.063 radians either way.
        this.rotateAroundX((random.nextDouble() * 2 * Math.PI - Math.PI) * 0.02);
        this.rotateAroundY((random.nextDouble() * 2 * Math.PI - Math.PI) * 0.02);
        this.rotateAroundZ((random.nextDouble() * 2 * Math.PI - Math.PI) * 0.02);
        return this;
    }

    @Nonnull
    public final Vector3d copy() {
        return new Vector3d(this.x,this.y,this.z);
    }

    @Nonnull
    private Vector3d scaleByDouble(final double a){
        super.multiply(a);
        return this;
    }

    @Nonnull
    public final Vector3d negate(){
        super.multiply(-1);
        return this;
    }

    @Nonnull
    private Vector3d scaleByFloat(final float a){
        super.multiply(a);
        return this;
    }

    /**
     * Routes through the private helpers, so the result is this same Vector3d.
     */
    @Nonnull
    @Override
    public final Vector multiply(final float a) {
        return this.scaleByFloat(a);
    }

    @Nonnull
    @Override
    public final Vector multiply(final double a) {
        return this.scaleByDouble(a);
    }

    @Override
    @Nonnull
    public final Vector multiply(final int a) {
        super.multiply(a);
        return this;
    }

    /**
     * Builds a new Vector3d through copy instead of calling the superclass clone.
     */
    @Nonnull
    @Override
    public final Vector clone() {
        return this.copy();
    }
}
