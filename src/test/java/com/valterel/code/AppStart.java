/*
 * Drives the app through one Robolectric session. start builds the splash screen, then parses the
 * steps property and acts on each step through find or a key dispatch. settle advances the main
 * looper in 100 ms slices and replaces the current field with any Activity the app started. show
 * turns the current screen, plus any showing dialog, into a text signature built by collect and
 * walk, and prints and draws it only when that signature differs from the previous one, so
 * repeated settles add no output.
 */
package com.valterel.code;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start under Robolectric, the host of this Android app here (not a test: surefire
 * runs it only when named). It launches SplashActivity with the launcher intent, runs the main
 * looper so the delayed tasks fire, and follows each Activity that is started. For each screen it
 * prints the visible texts, top to bottom, and saves a PNG under target/screens/.
 *
 *   mvn test -Dtest=AppStart [-Dsteps="type:loginCode=1234;click:loginButton;key:MENU;wait:3000"]
 *
 * Steps act on the current screen by view id name: type:ID=TEXT, click:ID, key:KEYCODE (the name
 * after KEYCODE_), wait:MS.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi", instrumentedPackages = {"org.videolan"})
public class AppStart {
    private Activity current;
    private int screen;

    @Test
    public void start() throws Exception {
        // Runs before the first Activity is built, so whatever it prepares is in place when
        // SplashActivity is created.
        stubs.StandIns.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        // setup() takes the splash screen through create, start, resume and visible; show then
        // prints it as screen 1.
        current = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show();
        settle(1500);
        String steps = System.getProperty("steps", "");
        // An empty property gives one blank element, which the isBlank check skips, as it also
        // skips the empty element a trailing semicolon leaves.
        for (String step : steps.split(";")) {
            if (step.isBlank()) continue;
            // Limit 2 keeps any later colon inside the value: "type:name=a:b" gives ["type",
            // "name=a:b"]. A step with no colon has no kv[1], so every known kind then throws, and
            // an unknown kind throws first.
            String[] kv = step.trim().split(":", 2);
            System.out.println("> " + step.trim());
            switch (kv[0]) {
                case "type": {
                    // Only the first '=' splits, so the text may contain '='. A missing '='
                    // throws, and the cast fails if the view is not a TextView.
                    String[] idText = kv[1].split("=", 2);
                    ((TextView) find(idText[0])).setText(idText[1]);
                    break;
                }
                case "click":
                    find(kv[1]).performClick();
                    break;
                case "key": {
                    // "MENU" becomes KEYCODE_MENU. Down and up are sent as a pair, so handlers
                    // listening on either action see a whole press.
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + kv[1]);
                    current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    current.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    break;
                }
                // Nothing to do here; the wait length is used by settle below.
                case "wait":
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
            // "wait:3000" settles 3000 ms, which is 30 slices, and every other step settles 1500
            // ms, which is 15 slices. A non-numeric wait throws NumberFormatException.
            settle(kv[0].equals("wait") ? Long.parseLong(kv[1]) : 1500);
        }
    }

    private View find(String idName) {
        // The id name is resolved against the app's own package, so only ids declared by the app
        // can be found.
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so its view wins over an Activity view with the same
        // id. A dismissed dialog is ignored.
        View v = d != null && d.isShowing() ? d.findViewById(id) : null;
        if (v == null) v = current.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + current.getClass().getSimpleName());
        return v;
    }

    /** Runs the main looper (and lets worker threads answer), following started activities. */
    private void settle(long millis) throws Exception {
        // The loop runs ceil(millis / 100) slices: 1500 gives 15, and 250 gives 3 (t = 0, 100,
        // 200). The real sleep lets worker threads post their results before the same 100 ms of
        // simulated time is idled.
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // At most one started intent is taken per slice. The new Activity replaces current,
            // and the previous one is neither finished nor destroyed here. An intent with no
            // component is ignored.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(cls, next).setup().get();
                show();
            }
        }
        // Catches changes that came without a new Activity, such as a dialog or updated text. show
        // returns early when nothing changed.
        show();
    }

    // Starts empty, so the first show always prints.
    private String lastShown = "";

    private void show() throws Exception {
        // Runs the tasks already due, so texts and sizes reflect posted layout work.
        shadowOf(Looper.getMainLooper()).idle();
        View root = current.getWindow().getDecorView();
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        if (d != null && d.isShowing()) {
            texts.add("[dialog]");
            collect(d.getWindow().getDecorView(), texts);
        }
        // The signature is the class name followed by the list, for example "LoginActivity[Code,
        // Login]". A change that moves no text counts as the same screen and is not printed or
        // saved.
        String shown = current.getClass().getSimpleName() + texts;
        if (shown.equals(lastShown)) return;
        lastShown = shown;
        screen++;
        System.out.println("== screen " + screen + ": " + current.getClass().getSimpleName());
        for (String s : texts) System.out.println("  " + s);
        // A showing dialog is the view captured. A shot that is not yet laid out (zero size) still
        // has its texts printed but gets no PNG.
        View shot = d != null && d.isShowing() ? d.getWindow().getDecorView() : root;
        if (shot.getWidth() > 0 && shot.getHeight() > 0) {
            // The bitmap is sized to the Activity window, and the dialog is drawn centred over it.
            // A 960x540 root with a 600x300 dialog gives a translation of (180, 120).
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            root.draw(canvas);
            if (shot != root) {
                canvas.translate((root.getWidth() - shot.getWidth()) / 2f, (root.getHeight() - shot.getHeight()) / 2f);
                shot.draw(canvas);
            }
            File dir = new File("target/screens");
            // The path is relative to the JVM's working directory.
            dir.mkdirs();
            // %02d pads the number, so screen 3 becomes "03-LoginActivity.png" and the files sort
            // in order up to 99.
            File png = new File(dir, String.format("%02d-%s.png", screen, current.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (" + png.getPath() + ")");
        }
    }

    /** Visible texts of a view tree, top to bottom, then left to right. */
    private static void collect(View root, List<String> out) {
        // Parallel lists: pos.get(i) holds the on-screen x,y of txt.get(i).
        List<int[]> pos = new ArrayList<>();
        List<String> txt = new ArrayList<>();
        walk(root, pos, txt);
        // Indexes are sorted instead of texts so each pair stays linked. Order is by y, then x.
        // Arrays.sort on objects is stable, so texts at the same point keep their tree order.
        Integer[] order = new Integer[txt.size()];
        for (int i = 0; i < order.length; i++) order[i] = i;
        java.util.Arrays.sort(order, (a, b) -> pos.get(a)[1] != pos.get(b)[1]
                ? Integer.compare(pos.get(a)[1], pos.get(b)[1]) : Integer.compare(pos.get(a)[0], pos.get(b)[0]));
        for (Integer i : order) out.add(txt.get(i));
    }

    private static void walk(View v, List<int[]> pos, List<String> txt) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty field falls back to its hint, so an empty input still shows what it asks
            // for.
            if (t == null || t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                int[] xy = new int[2];
                v.getLocationOnScreen(xy);
                pos.add(xy);
                // Newlines are flattened so each text prints on one line.
                txt.add(t.toString().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), pos, txt);
        }
    }
}
