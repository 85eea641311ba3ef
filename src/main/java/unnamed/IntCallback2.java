/*
 * Single-method callback that delivers one int value to its implementer.
 */
package unnamed;

public interface IntCallback2 {
    void onSelected(final int p1);
}
