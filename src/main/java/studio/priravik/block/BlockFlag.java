/*
 * Enum with no constants; BlockState keeps a set of its values.
 */
package studio.priravik.block;

public enum BlockFlag {
    ;

    private BlockFlag() {

    }

    private String label;

}
