/*
 * Runnable that stores up to four arguments whose meaning depends on kind. Only kind 0 does work:
 * it starts a metadata load for a BrowseCard, and the result comes back through a
 * CallbackDispatcher. Any other kind does nothing when run.
 */
package unnamed;

/**
 * Kind 0 loads metadata for a card.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int index;
    public final Object extra;

    public DeferredTask(Object first, Object second, int index, Object extra, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BrowseCard card = (BrowseCard) first;
                card.getClass();
                // The callback keeps both card and item so a late result can be dropped if the
                // card has moved to another item.
                MetadataResultCallback callback = new CallbackDispatcher(0, card, (ChannelItem) extra);
                // second must be a String; index and the card's activity go to the loader
                // unchanged.
                MetadataLoader.loadMetadata(card.activity, (String) second, index, callback);
                break;
        }
    }
}
