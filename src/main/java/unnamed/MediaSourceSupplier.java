/*
 * Builds a new media source factory from the stored data-source supplier and consumer on each get
 * call; factoryType picks the kind.
 */
package unnamed;

// Media source lambda supplier; factoryType 0 is progressive, anything else single-sample.
public final class MediaSourceSupplier implements com.google.common.base.Supplier<Object> {
    public final int factoryType;
    public final com.google.common.base.Supplier supplier;
    public final androidx.media3.common.util.Consumer consumer;

    public MediaSourceSupplier(com.google.common.base.Supplier supplier, androidx.media3.common.util.Consumer consumer, int factoryType) {
        this.factoryType = factoryType;
        this.supplier = supplier;
        this.consumer = consumer;
    }

    @Override
    public Object get() {
        // Only exactly 0 selects the progressive factory; any other value, negative included,
        // gives the single-sample one.
        if (factoryType == 0)
            return androidx.media3.exoplayer.source.ProgressiveMediaSource.Factory.lI(supplier, consumer);
        else
            return androidx.media3.exoplayer.source.SingleSampleMediaSource.Factory.ll(supplier, consumer);
    }
}
