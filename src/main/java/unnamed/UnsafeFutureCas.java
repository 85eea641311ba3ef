/*
 * Compare-and-swap on an AbstractFuture field through Unsafe, retrying while the field still holds
 * the expected value.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

import sun.misc.Unsafe;

public abstract class UnsafeFutureCas {
    public static boolean compareAndSetField(Unsafe unsafe, AbstractFuture future, long offset, Object nullState, Object update) {
        do {
            if (unsafe.compareAndSwapObject(future, offset, nullState, update)) {
                return true;
            }
        } while (unsafe.getObject(future, offset) == nullState);
        return false;
    }
}
