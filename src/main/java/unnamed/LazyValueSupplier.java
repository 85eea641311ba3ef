/*
 * Defers one of two computations behind a Guava Supplier. The constructor chosen fixes kind: the
 * DashDownloader form (kind 0) makes get call DashDownloader.lI with the downloader, data source,
 * index and representation, and the SimpleBasePlayer form (kind 1) calls SimpleBasePlayer.IlI with
 * the player, state, list and index. get repeats the call on every invocation; nothing is cached.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.dash.manifest.Representation;
import androidx.media3.exoplayer.dash.offline.DashDownloader;

import com.google.common.base.Supplier;

import java.util.List;

public final class LazyValueSupplier implements Supplier {
    public final int kind;
    /**
     * target, context and payload hold constructor arguments as Object, and get casts them back
     * according to kind, so the pairing set by each constructor must stay in step with the cases
     * in get.
     */
    public final Object target;

    public final Object payload;

    public final Object context;

    public final int index;

    public LazyValueSupplier(DashDownloader dashDownloader, DataSource dataSource, int i, Representation representation) {
        this.kind = 0;
        this.target = dashDownloader;
        this.context = dataSource;
        this.index = i;
        this.payload = representation;
    }

    public LazyValueSupplier(SimpleBasePlayer simpleBasePlayer, SimpleBasePlayer.State state, List list, int i) {
        this.kind = 1;
        this.target = simpleBasePlayer;
        this.context = state;
        this.payload = list;
        this.index = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return DashDownloader.lI((DashDownloader) this.target, (DataSource) this.context, this.index, (Representation) this.payload);
            default:
                return SimpleBasePlayer.IlI((SimpleBasePlayer) this.target, (SimpleBasePlayer.State) this.context, (List) this.payload, this.index);
        }
    }
}
