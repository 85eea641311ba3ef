/*
 * Supplier that defers a DefaultMediaSourceFactory.DelegateFactoryLoader call until get(), holding
 * the loader's input and a DataSource.Factory. Selectors 0 to 2 treat the input as a Class and
 * call one of three static loaders; any other selector treats it as a DelegateFactoryLoader
 * instance. Each get() runs the loader again, since this class caches nothing.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.datasource.DataSource;

import com.google.common.base.Supplier;

public final class ll implements Supplier {
    // Selects which loader method get() dispatches to.
    public final int ll;
    /**
     * Held as Object because its type depends on the selector: a Class for 0 to 2, a
     * DelegateFactoryLoader otherwise.
     */
    public final Object lI;
    public final DataSource.Factory lj;

    public ll(Object input, DataSource.Factory factory, int i) {
        this.ll = i;
        this.lI = input;
        this.lj = factory;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        switch (this.ll) {
            case 0:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.ll((Class) this.lI, this.lj);
            case 1:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.Il((Class) this.lI, this.lj);
            case 2:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.lO((Class) this.lI, this.lj);
            default:
                return DefaultMediaSourceFactory.DelegateFactoryLoader.lj((DefaultMediaSourceFactory.DelegateFactoryLoader) this.lI, this.lj);
        }
    }
}
