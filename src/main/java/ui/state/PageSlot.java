/*
 * Plain mutable holder of a count, a label and an index starting at -1.
 */
package ui.state;

public class PageSlot {
    public int count;

    public String label;

    public int index = -1;
}
