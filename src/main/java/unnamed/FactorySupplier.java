/*
 * Guava Supplier that calls one of four static factories with the size given at construction. Mode
 * 0 and mode 1 go to AsynchronousMediaCodecAdapter.Factory. Mode 2 and any other value go to
 * Striped. Each get() makes a fresh call, and nothing is cached here.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

public final class FactorySupplier implements Supplier {
    public final int mode;
    public final int size;

    public FactorySupplier(int size, int mode) {
        this.mode = mode;
        this.size = size;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return AsynchronousMediaCodecAdapter.Factory.lI(this.size);
            case 1:
                return AsynchronousMediaCodecAdapter.Factory.ll(this.size);
            case 2:
                return Striped.ll(this.size);
            default:
                return Striped.lj(this.size);
        }
    }
}
