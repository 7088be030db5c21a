/*
 * Single-method contract for objects that report one double value.
 */
package studio.priravik.schematic;

public interface Valued {

    double getValue();
}
