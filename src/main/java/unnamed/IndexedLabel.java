/*
 * A mutable holder pairing a text label with a start index and an id.
 */
package unnamed;

public final class IndexedLabel {
    public String label;
    public int startIndex;
    public int id;

    public IndexedLabel() {}
}
