/*
 * Wraps one of three library calls as a Callable chosen by type. Type 0 calls Callables.lj with
 * first as a Supplier and second as a Callable. Type 1 calls DataSourceBitmapLoader.ll with a byte
 * array. Any other value calls DataSourceBitmapLoader.lj with a Uri.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSourceBitmapLoader;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final int type;
    public final Object first;
    public final Object second;

    public CallableTask(int type, Object obj, Object obj2) {
        this.type = type;
        first = obj;
        second = obj2;
    }

    @Override
    public final Object call() {
        switch (type) {
            case 0:
                return Callables.lj((Supplier) first, (Callable) second);
            case 1:
                return DataSourceBitmapLoader.ll((DataSourceBitmapLoader) first, (byte[]) second);
            default:
                return DataSourceBitmapLoader.lj((DataSourceBitmapLoader) first, (Uri) second);
        }
    }
}
