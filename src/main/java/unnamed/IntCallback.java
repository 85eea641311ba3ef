/*
 * Callback that receives a single int through accept2.
 */
package unnamed;

public interface IntCallback {
    void accept2(int i);
}
