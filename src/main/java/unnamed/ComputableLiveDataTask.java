/*
 * Wraps one of two ComputableLiveData actions as a Runnable: kind 0 runs ll on the held instance,
 * and any other kind runs lI.
 */
package unnamed;

import androidx.lifecycle.ComputableLiveData;

public final class ComputableLiveDataTask implements Runnable {
    public final int kind;

    public final ComputableLiveData liveData;

    public ComputableLiveDataTask(ComputableLiveData computableLiveData, int index) {
        this.kind = index;
        this.liveData = computableLiveData;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ComputableLiveData.ll(this.liveData);
                return;
            // Every kind other than 0, including negative values, falls into this branch.
            default:
                ComputableLiveData.lI(this.liveData);
                return;
        }
    }
}
