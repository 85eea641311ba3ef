/*
 * Creates named SharedMemory regions and limits existing regions to read-only mapping.
 */
package unnamed;

import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

public abstract class SharedMemoryUtils {
    public static void setReadOnly(SharedMemory sharedMemory) {
        sharedMemory.setProtect(OsConstants.PROT_READ);
    }

    /**
     * SharedMemory.create throws ErrnoException on allocation failure and rejects a size of zero
     * or less.
     */
    public static SharedMemory createSharedMemory(int i) throws ErrnoException {
        return SharedMemory.create("BundleableByteArray", i);
    }
}
