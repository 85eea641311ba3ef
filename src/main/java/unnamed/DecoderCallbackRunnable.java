package unnamed;

import androidx.media3.decoder.Decoder;

// Runnable that notifies a Decoder.Callback; kind 0 = output buffer available, other = input buffer available.
public final class DecoderCallbackRunnable implements Runnable {
    private final Decoder.Callback callback;
    private final int kind;

    public DecoderCallbackRunnable(Decoder.Callback callback, int branch) {
        this.kind = branch;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // This only invokes the callback, so it runs on whatever thread executes this Runnable.
        // Any nonzero kind reports an input buffer.
        switch (kind) {
            case 0:
                callback.onOutputBufferAvailable();
                break;
            default:
                callback.onInputBufferAvailable();
        }
    }
}
