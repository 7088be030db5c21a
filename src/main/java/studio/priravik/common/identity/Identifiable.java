/*
 * A single method, getId, returning an integer identifier.
 */
package studio.priravik.common.identity;

public interface Identifiable {
    int getId();
}
