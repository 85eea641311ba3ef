/*
 * AsyncTask whose background step calls PlayerActivity.loadCachedMovies and returns null, with no
 * UI step before or after.
 */
package unnamed;

import android.os.AsyncTask;

import com.valterel.code.PlayerActivity;

public final class WarmupTask extends AsyncTask<Void, Void, Void> {
       @Override
       public final Void doInBackground(Void... v) {
        PlayerActivity.loadCachedMovies();
        return null;
    }
}
