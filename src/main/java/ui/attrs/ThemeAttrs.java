/*
 * Holds one public constant: a fixed array of nine integer ids.
 */
package ui.attrs;

public final class ThemeAttrs {
    public static final int[] themeAttrIds = {2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119};
}
