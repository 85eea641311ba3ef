/*
 * Plain mutable holder for an entry's label, id, index and enabled flag, with no logic and no
 * validation.
 */
package unnamed;

public final class PlaybackRecord {
    public boolean enabled;
    public int id;
    public int index;
    public String label;
}
