/*
 * Holds one public constant: a fixed array of five integer ids.
 */
package ui.style;

public final class StyleAttrs {
    public static final int[] attrIds = {2130969326, 2130969327, 2130969328, 2130969329, 2130969330};
}
