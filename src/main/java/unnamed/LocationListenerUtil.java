/*
 * Static forwarding helpers for a LocationListenerCompat. notifyLocationsChanged delivers each
 * Location in a list to the listener in list order, while the status, provider and flush helpers
 * ignore their arguments and do nothing.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import androidx.core.location.LocationListenerCompat;

import java.util.List;

/**
 * {@link LocationListenerCompat} utility.
 */
@SuppressWarnings("unchecked")
public abstract class LocationListenerUtil {

  public static void notifyLocationsChanged(
      LocationListenerCompat listener, List locations) {
    // The size is read once before the loop, and each item is cast to Location, so an element of
    // another type throws ClassCastException.
    for (int i = 0, size = locations.size(); i < size; i++) {
      listener.onLocationChanged((Location) locations.get(i));
    }
  }

  public static void notifyStatusChanged(
      LocationListenerCompat listener, String provider, int status, Bundle extras) {}

  public static void notifyProviderEnabled(
      LocationListenerCompat listener, String provider) {}

  public static void notifyProviderDisabled(
      LocationListenerCompat listener, String provider) {}

  public static void notifyFlushComplete(
      LocationListenerCompat listener, int requestCode) {}
}
