// Stand-in for the Bukkit API.
package org.bukkit.util;

/**
 * Unlike Bukkit's Vector, this one does not override equals, hashCode or toString, so two vectors
 * with the same coordinates compare unequal and print as object identities.
 */
public class Vector implements Cloneable {
    protected double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vector setX(double x) { this.x = x; return this; }
    public Vector setY(double y) { this.y = y; return this; }
    public Vector setZ(double z) { this.z = z; return this; }

    public Vector multiply(int m) { return multiply((double) m); }
    public Vector multiply(float m) { return multiply((double) m); }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public Vector multiply(Vector v) {
        x *= v.x;
        y *= v.y;
        z *= v.z;
        return this;
    }

    public Vector rotateAroundX(double angle) {
        double c = Math.cos(angle), s = Math.sin(angle), ny = c * y - s * z;
        z = s * y + c * z;
        y = ny;
        return this;
    }

    public Vector rotateAroundY(double angle) {
        double c = Math.cos(angle), s = Math.sin(angle), nx = c * x + s * z;
        z = -s * x + c * z;
        x = nx;
        return this;
    }

    public Vector rotateAroundZ(double angle) {
        double c = Math.cos(angle), s = Math.sin(angle), nx = c * x - s * y;
        y = s * x + c * y;
        x = nx;
        return this;
    }

    /** Rodrigues' rotation around a normalized copy of the axis. */
    public Vector rotateAroundAxis(Vector axis, double angle) {
        double len = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        double kx = axis.x / len, ky = axis.y / len, kz = axis.z / len;
        double c = Math.cos(angle), s = Math.sin(angle), dot = (kx * x + ky * y + kz * z) * (1 - c);
        double nx = x * c + (ky * z - kz * y) * s + kx * dot;
        double ny = y * c + (kz * x - kx * z) * s + ky * dot;
        double nz = z * c + (kx * y - ky * x) * s + kz * dot;
        x = nx;
        y = ny;
        z = nz;
        return this;
    }

    @Override public Vector clone() {
        try {
            return (Vector) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
