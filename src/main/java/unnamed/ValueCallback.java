/*
 * Single-method callback that receives an int result through accept2.
 */
package unnamed;

public interface ValueCallback {
    void accept2(int result);
}
