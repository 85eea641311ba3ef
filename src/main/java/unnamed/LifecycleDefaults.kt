/*
 * Empty handlers for the six lifecycle callbacks of a DefaultLifecycleObserver. Every one ignores
 * both observer and owner and returns at once, so calling any of them has no effect.
 */
package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

fun onCreateDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {}

fun onStartDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {}

fun onResumeDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {}

fun onPauseDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {}

fun onStopDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {}

fun onDestroyDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner) {}
