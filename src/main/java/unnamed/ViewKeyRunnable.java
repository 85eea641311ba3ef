/*
 * Runs one deferred focus or key action picked by kind, using the captured int as a season index,
 * refresh argument, grid position or key code. Kinds 1 to 3 act on a details panel, the home
 * screen or the player's grid. Kind 4 sends a full D-pad key press to whichever window root has
 * focus, then moves focus itself when no view handles the key. Kind 0 and unknown kinds do
 * nothing.
 */
package unnamed;

import com.valterel.code.HomeActivityV2;
import com.valterel.code.PlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ViewKeyRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    public ViewKeyRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public final void run() {
        int keyCode = this.value;

        Object obj = this.target;
        switch (this.kind) {


            case 1: {
                final DetailsPanel holder = (DetailsPanel) obj;

                holder.selectSeason(keyCode);

                // Focus moves to the first episode only if selecting the season produced children,
                // so an empty season leaves focus where it was.
                if (holder.episodesContainer.getChildCount() > 0)
                    holder.episodesContainer.getChildAt(0).requestFocus();
                return;
            }
            case 2: {

                int mode = HomeActivityV2.defaultMode;

                final HomeActivityV2 activity = (HomeActivityV2) obj;

                activity.scheduleRefresh(keyCode + 1);


                return;
            }
            case 3: {
                final PlayerNavigator navigator = (PlayerNavigator) obj;
                final PlayerActivity player = (PlayerActivity) navigator.activity;
                player.gridView.setSelection(keyCode);
                player.gridView.requestFocus();
                return;
            }
            case 4: {

                final Object target = obj;

                final int keyCode2 = keyCode;

                android.view.View decorView;
                try {

                    // WindowManagerGlobal holds the root views of this process's windows. Reading
                    // its mViews list lets the key reach a focused dialog window, not only the
                    // activity.
                    Class<?> wm = Class.forName("android.view.WindowManagerGlobal");

                    Object wmInstance = wm.getMethod("getInstance").invoke(null);

                    Field mViewsField = wm.getDeclaredField("mViews");

                    mViewsField.setAccessible(true);

                    // The list is copied so the loop works on a snapshot even if windows are added
                    // or removed meanwhile.
                    ArrayList<android.view.View> views = new

                            ArrayList<android.view.View>((List<android.view.View>) mViewsField.get(wmInstance));

                    android.view.View candidate = null;

                    // Scanning from the end checks the most recently added roots first, and the
                    // loop keeps the first attached root that has window focus.
                    for (int i = views.size() - 1; i >= 0; i--) {

                        android.view.View v = views.get(i);

                        if (v != null && v.isAttachedToWindow() && v.hasWindowFocus()) {

                            candidate = v;

                            break;

                        }

                    }

                    if (candidate == null) candidate = ((android.app.Activity) target).getWindow()

                            .getDecorView();

                    decorView = candidate;

                } catch (Throwable t) {

                    // Any reflective failure falls back to the activity's decor view, so in both
                    // fallbacks target must be an Activity.
                    decorView = ((android.app.Activity) target).getWindow().getDecorView();

                }

                long now = android.os.SystemClock.uptimeMillis();

                // The synthetic press has no repeat count or meta state, comes from the virtual
                // keyboard device and is marked as a D-pad source. The up event copies it with
                // only the action changed.
                android.view.KeyEvent down = new android.view.KeyEvent(now, now,

                        android.view.KeyEvent.ACTION_DOWN, keyCode2, 0, 0,

                        android.view.KeyCharacterMap.VIRTUAL_KEYBOARD, 0,

                        0,

                        android.view.InputDevice.SOURCE_DPAD);

                android.view.KeyEvent up = android.view.KeyEvent.changeAction(down, android.view.KeyEvent.ACTION_UP);

                if (decorView.isInTouchMode()) {

                    android.view.View current = decorView.findFocus();

                    if (current != null) current.requestFocusFromTouch();

                }

                // Only the four arrow keys get a direction. Other codes, such as center, keep 0
                // and skip the focus fallback.
                int direction = 0;

                if (keyCode2 == android.view.KeyEvent.KEYCODE_DPAD_UP) direction = android.view.View.FOCUS_UP;

                else if (keyCode2 == android.view.KeyEvent.KEYCODE_DPAD_DOWN) direction = android.view.View.FOCUS_DOWN;

                else if (keyCode2 == android.view.KeyEvent.KEYCODE_DPAD_LEFT) direction = android.view.View.FOCUS_LEFT;

                else if (keyCode2 == android.view.KeyEvent.KEYCODE_DPAD_RIGHT) direction = android.view.View.FOCUS_RIGHT;

                boolean handled = decorView.dispatchKeyEvent(down);

                // The up event is always sent so that the press is completed, and its result is
                // ignored.
                decorView.dispatchKeyEvent(up);

                if (!handled && direction != 0) {

                    android.view.View focused = decorView.findFocus();

                    // When nothing is focused, focus goes to the first focusable view the root
                    // reports for that direction.
                    if (focused == null) {

                        ArrayList<android.view.View> focusables = new ArrayList<android.view.View>();

                        decorView.addFocusables(focusables, direction, 0);

                        if (!focusables.isEmpty()) {

                            android.view.View target2 = focusables.get(0);

                            target2.requestFocusFromTouch();

                            if (android.os.Build.VERSION.SDK_INT >= 26) MediaApiHelper.restoreDefaultFocus(decorView);

                        }

                    } else {

                        android.view.ViewGroup parent = decorView instanceof android.view.ViewGroup

                                ? (android.view.ViewGroup) decorView : null;

                        android.view.View next = null;

                        // For example, if no view handles KEYCODE_DPAD_DOWN, focus moves to the
                        // next view FocusFinder finds below the focused one, or stays put when
                        // there is none.
                        if (parent != null) next = android.view.FocusFinder.getInstance().findNextFocus(parent, focused, direction);

                        if (next != null) next.requestFocusFromTouch();

                    }

                }
                return;
            }
        }
    }
}
