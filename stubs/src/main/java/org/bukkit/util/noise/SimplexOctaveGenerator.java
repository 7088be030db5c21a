// Stand-in for the Bukkit API.
package org.bukkit.util.noise;

import java.util.Random;

/** Octaves of gradient noise, each with its own seeded permutation and offset. */
public class SimplexOctaveGenerator {
    private final int[][] perms;
    private final double[][] offsets;
    private double scale = 1;

    public SimplexOctaveGenerator(long seed, int octaves) {
        Random random = new Random(seed);
        perms = new int[octaves][512];
        offsets = new double[octaves][3];
        for (int o = 0; o < octaves; o++) {
            int[] p = perms[o];
            for (int i = 0; i < 256; i++) p[i] = i;
            for (int i = 255; i > 0; i--) {
                int j = random.nextInt(i + 1), t = p[i];
                p[i] = p[j];
                p[j] = t;
            }
            System.arraycopy(p, 0, p, 256, 256);
            for (int i = 0; i < 3; i++) offsets[o][i] = random.nextDouble() * 256;
        }
    }

    public void setScale(double scale) { this.scale = scale; }

    public double noise(double x, double y, double frequency, double amplitude, boolean normalized) {
        return noise(x, y, 0, frequency, amplitude, normalized);
    }

    public double noise(double x, double y, double z, double frequency, double amplitude, boolean normalized) {
        double sum = 0, total = 0, f = 1, a = 1;
        for (int o = 0; o < perms.length; o++) {
            double[] off = offsets[o];
            double v = gradient(perms[o], x * scale * f + off[0], y * scale * f + off[1], z * scale * f + off[2]);
            // Each octave is clamped to [-1, 1] here; Bukkit adds octave values unclamped.
            sum += Math.max(-1, Math.min(1, v)) * a;
            total += a;
            f *= frequency;
            a *= amplitude;
        }
        return normalized && total != 0 ? sum / total : sum;
    }

    private static double fade(double t) { return t * t * t * (t * (t * 6 - 15) + 10); }

    private static double lerp(double t, double a, double b) { return a + t * (b - a); }

    private static double grad(int hash, double x, double y, double z) {
        int h = hash & 15;
        double u = h < 8 ? x : y, v = h < 4 ? y : h == 12 || h == 14 ? x : z;
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }

    /**
     * This is improved Perlin lattice noise rather than the simplex noise Bukkit's generator
     * computes, so values for the same seed and point differ from Bukkit's.
     */
    private static double gradient(int[] p, double x, double y, double z) {
        double fx = Math.floor(x), fy = Math.floor(y), fz = Math.floor(z);
        int X = (int) fx & 255, Y = (int) fy & 255, Z = (int) fz & 255;
        x -= fx;
        y -= fy;
        z -= fz;
        double u = fade(x), v = fade(y), w = fade(z);
        int a = p[X] + Y, aa = p[a] + Z, ab = p[a + 1] + Z, b = p[X + 1] + Y, ba = p[b] + Z, bb = p[b + 1] + Z;
        return lerp(w, lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1, y, z)),
                        lerp(u, grad(p[ab], x, y - 1, z), grad(p[bb], x - 1, y - 1, z))),
                lerp(v, lerp(u, grad(p[aa + 1], x, y, z - 1), grad(p[ba + 1], x - 1, y, z - 1)),
                        lerp(u, grad(p[ab + 1], x, y - 1, z - 1), grad(p[bb + 1], x - 1, y - 1, z - 1))));
    }
}
