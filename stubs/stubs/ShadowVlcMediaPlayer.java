/*
 * Plays nothing: a daemon thread per play() reads the HTTP body only to count its bytes, and a
 * main-looper tick every TICK_MS of uptime works out the time from baseTime, anchorUptime and
 * rate, capped by covered(), whereas libvlc takes its time from the stream it decodes. Most native
 * calls raise generation under the monitor (setMedia, stop, release, and play when not resuming
 * from pause), so a worker or tick started by an earlier play finds a different number and drops
 * its results instead of reporting them.
 */
package stubs;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.videolan.libvlc.AWindow;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.ILibVLC;
import org.videolan.libvlc.interfaces.IMedia;

/**
 * STAND-IN for LibVLC's native engine, part 3 of 4: the player. A Robolectric shadow
 * of the native methods of org.videolan.libvlc.MediaPlayer, for runs under Robolectric only.
 *
 * play() opens the media's location the way the engine does (HTTP GET with the LibVLC user
 * agent, following redirects) on a worker thread and reads the "STANDIN-STREAM" header that the
 * IPTV stand-in (IptvServer) sends: duration (absent for live), video size, audio and subtitle
 * languages. It reports through the library's own Java path (VLCObject.dispatchEventFromNative,
 * which posts MediaPlayer.Event to the app's EventListener on the main looper): Opening,
 * Buffering, ESAdded, Playing, Vout (once the video surface is attached), LengthChanged,
 * Seekable/PausableChanged, then TimeChanged/PositionChanged every 250 ms of the Android clock
 * (SystemClock.uptimeMillis, which Robolectric advances with the looper). A stream of known length
 * plays only as far as the data read so far covers (data bytes / byte-rate of its header): when
 * the data stops arriving its time stops in the playing state (Buffering 0, then Buffering 100 when
 * data flows again); a live stream's time follows the clock. EndReached when a stream of known
 * length reaches its end or the end of its data, or a live stream's body ends; EncounteredError when the
 * location cannot be opened, answers an HTTP error or is not a stream; Stopped on stop(); Paused
 * and Playing on pause() (a toggle, as in libvlc). Time, length, seek (setTime/setPosition),
 * rate, volume, scale, aspect ratio and the track lists and their selection keep the state the
 * app set. Tests wait for the worker with awaitOpened() and then run the main looper.
 */
@Implements(value = MediaPlayer.class, isInAndroidSdk = false)
public class ShadowVlcMediaPlayer {
    static final int TICK_MS = 250;

    @RealObject MediaPlayer real;

    private ILibVLC libVlc;
    private volatile IMedia media;
    private volatile int state = IMedia.State.NothingSpecial;
    private int generation;
    private HttpURLConnection connection;
    private Thread worker;

    private long lengthMs = -1;
    private boolean live;
    private long baseTime = -1;
    private long anchorUptime;
    private float rate = 1f;
    private int volume = 100;
    private float scale = 0f;
    private String aspectRatio;
    private boolean seekable;
    private String lastError;
    /** Data bytes read after the header, the header's byte-rate, the end of the body, a stall. */
    private volatile long dataBytes;
    private volatile int byteRate;
    private volatile boolean inputEnded;
    private volatile boolean stalled;
    /** Set once the input has reported its opening (or its error) for the current play. */
    private volatile boolean inputSettled = true;

    private final Map<Integer, String> audioTracks = new LinkedHashMap<>();
    private final Map<Integer, String> spuTracks = new LinkedHashMap<>();
    private final Map<Integer, String> videoTracks = new LinkedHashMap<>();
    private int audioTrack = -1;
    private int spuTrack = -1;
    private int videoTrack = -1;
    private long audioDelay;
    private long spuDelay;

    private final Handler main = new Handler(Looper.getMainLooper());

    // ------------------------------------------------------------ creation and media

    @Implementation
    protected void nativeNewFromLibVlc(ILibVLC libVlc, AWindow window) {
        this.libVlc = libVlc;
    }

    @Implementation
    protected void nativeNewFromMedia(IMedia media, AWindow window) {
        this.libVlc = media.getLibVLC();
        this.media = media;
    }

    @Implementation
    protected void nativeRelease() {
        synchronized (this) {
            generation++;
            closeConnection();
        }
    }

    @Implementation
    protected void nativeSetMedia(IMedia media) {
        boolean changed;
        synchronized (this) {
            // Setting a media ends the current one without a Stopped event, as libvlc does.
            generation++;
            closeConnection();
            changed = this.media != media;
            this.media = media;
            resetPlayback(IMedia.State.NothingSpecial);
        }
        if (changed) dispatch(MediaPlayer.Event.MediaChanged, 0, 0, 0f);
    }

    // ------------------------------------------------------------ play, pause, stop

    @Implementation
    protected void nativePlay() {
        final IMedia m;
        final int gen;
        synchronized (this) {
            m = media;
            if (m == null) return;
            if (state == IMedia.State.Opening || state == IMedia.State.Playing) return;
            if (state != IMedia.State.Paused) {
                gen = ++generation;
                closeConnection();
                resetPlayback(IMedia.State.Opening);
                inputSettled = false;
            } else {
                gen = -1;
            }
        }
        if (gen < 0) {
            pause();
            return;
        }
        dispatch(MediaPlayer.Event.Opening, 0, 0, 0f);
        Thread t = new Thread(() -> open(m, gen), "vlc-standin-input");
        t.setDaemon(true);
        synchronized (this) {
            worker = t;
        }
        t.start();
    }

    @Implementation
    protected void pause() {
        int resumed;
        synchronized (this) {
            if (state == IMedia.State.Playing) {
                baseTime = currentTime();
                setState(IMedia.State.Paused);
                resumed = -1;
            } else if (state == IMedia.State.Paused) {
                anchorUptime = SystemClock.uptimeMillis();
                setState(IMedia.State.Playing);
                resumed = generation;
            } else {
                return;
            }
        }
        if (resumed < 0) {
            dispatch(MediaPlayer.Event.Paused, 0, 0, 0f);
        } else {
            dispatch(MediaPlayer.Event.Playing, 0, 0, 0f);
            scheduleTick(resumed);
        }
    }

    @Implementation
    protected void nativeStop() {
        boolean wasActive;
        synchronized (this) {
            generation++;
            closeConnection();
            wasActive = state != IMedia.State.NothingSpecial && state != IMedia.State.Stopped;
            resetPlayback(IMedia.State.Stopped);
        }
        if (wasActive) dispatch(MediaPlayer.Event.Stopped, 0, 0, 0f);
    }

    // ------------------------------------------------------------ the input (worker thread)

    private void open(IMedia m, int gen) {
        ShadowVlcMedia sm = Shadow.extract(m);
        String location = sm.mrl;
        HttpURLConnection conn = null;
        try {
            if (location == null || !(location.startsWith("http://") || location.startsWith("https://"))) {
                throw new IOException("cannot open " + location);
            }
            conn = (HttpURLConnection) new URL(location).openConnection();
            String ua = sm.option(":http-user-agent=");
            if (ua == null && libVlc instanceof org.videolan.libvlc.LibVLC) {
                ShadowLibVLC sl = Shadow.extract(libVlc);
                ua = sl.httpUserAgent;
            }
            if (ua != null) conn.setRequestProperty("User-Agent", ua);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15000);
            synchronized (this) {
                if (gen != generation) { conn.disconnect(); return; }
                connection = conn;
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " from " + location);
            InputStream in = conn.getInputStream();
            Map<String, String> head = readHeader(in, sm);
            if (head == null) throw new IOException("not a stream: " + location);
            String duration = head.get("duration-ms");
            // Length and liveness come from the header's duration-ms only: without it the length
            // is 0 and the stream is live. libvlc takes both from the stream's own container or
            // protocol.
            long length = duration == null ? 0 : Long.parseLong(duration.trim());
            List<Object[]> added = new ArrayList<>();
            IMedia.Track[] tracks = buildTracks(head, added);
            long start = 0;
            String startOption = sm.option(":start-time=");
            if (startOption != null) start = (long) (Double.parseDouble(startOption) * 1000);
            synchronized (this) {
                if (gen != generation) return;
                live = length <= 0;
                lengthMs = length;
                byteRate = head.containsKey("byte-rate") ? Integer.parseInt(head.get("byte-rate")) : 0;
                seekable = !live;
                sm.tracks = tracks;
                sm.duration = length;
            }
            dispatch(MediaPlayer.Event.Buffering, 0, 0, 0f);
            for (Object[] es : added) dispatch(MediaPlayer.Event.ESAdded, (Integer) es[0], (Integer) es[1], 0f);
            dispatch(MediaPlayer.Event.Buffering, 0, 0, 100f);
            synchronized (this) {
                if (gen != generation) return;
                baseTime = live ? 0 : Math.max(0, Math.min(start, length));
                anchorUptime = SystemClock.uptimeMillis();
                setState(IMedia.State.Playing);
            }
            dispatch(MediaPlayer.Event.Playing, 0, 0, 0f);
            if (!videoTracks.isEmpty() && real.getVLCVout().areViewsAttached()) {
                dispatch(MediaPlayer.Event.Vout, 1, 0, 0f);
            }
            dispatch(MediaPlayer.Event.LengthChanged, length, 0, 0f);
            dispatch(MediaPlayer.Event.SeekableChanged, live ? 0 : 1, 0, 0f);
            dispatch(MediaPlayer.Event.PausableChanged, 1, 0, 0f);
            scheduleTick(gen);
            inputSettled = true;
            // Keep reading the data as the engine's input does (read statistics follow it).
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                sm.readBytes += n;
                sm.demuxBytes += n;
                synchronized (this) {
                    if (gen != generation) return;
                    dataBytes += n;
                }
            }
            // The end of a live stream's body ends playback; a stream of known length ends
            // when its time reaches the length or the end of the data read (see tick).
            boolean endNow;
            synchronized (this) {
                if (gen == generation) inputEnded = true;
                endNow = gen == generation && live && (state == IMedia.State.Playing || state == IMedia.State.Paused);
                if (endNow) {
                    baseTime = currentTime();
                    setState(IMedia.State.Ended);
                }
            }
            if (endNow) dispatch(MediaPlayer.Event.EndReached, 0, 0, 0f);
        } catch (Exception e) {
            boolean report;
            synchronized (this) {
                report = gen == generation;
                if (report) {
                    lastError = String.valueOf(e);
                    setState(IMedia.State.Error);
                }
            }
            if (report) dispatch(MediaPlayer.Event.EncounteredError, 0, 0, 0f);
        } finally {
            inputSettled = true;
        }
    }

    /** Reads the "STANDIN-STREAM 1" header up to its empty line; null when the body is no stream. */
    private static Map<String, String> readHeader(InputStream in, ShadowVlcMedia sm) throws IOException {
        Map<String, String> head = new LinkedHashMap<>();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        boolean first = true;
        int total = 0;
        while (total < 8192) {
            int c = in.read();
            if (c < 0) return null;
            total++;
            sm.readBytes++;
            if (c != '\n') {
                line.write(c);
                continue;
            }
            String l = new String(line.toByteArray(), StandardCharsets.UTF_8);
            line.reset();
            if (first) {
                if (!l.equals("STANDIN-STREAM 1")) return null;
                first = false;
            } else if (l.isEmpty()) {
                return head;
            } else {
                int colon = l.indexOf(':');
                if (colon > 0) head.put(l.substring(0, colon).trim(), l.substring(colon + 1).trim());
            }
        }
        return null;
    }

    private IMedia.Track[] buildTracks(Map<String, String> head, List<Object[]> added) throws Exception {
        List<IMedia.Track> out = new ArrayList<>();
        Map<Integer, String> video = new LinkedHashMap<>();
        Map<Integer, String> audio = new LinkedHashMap<>();
        Map<Integer, String> spu = new LinkedHashMap<>();
        int id = 0;
        String size = head.get("video");
        if (size != null && size.matches("\\d+x\\d+")) {
            String[] wh = size.split("x");
            // The codec names, frame rate 25, and for audio 2 channels at 48000 Hz are fixed
            // values whatever the stream holds; libvlc reports the codecs and formats it actually
            // finds.
            out.add((IMedia.Track) call("createVideoTrackFromNative",
                    new Class<?>[]{String.class, String.class, int.class, int.class, int.class, int.class, int.class, String.class,
                            String.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class},
                    "h264", "h264", 0, id, 0, 0, 0, null, null,
                    Integer.parseInt(wh[1]), Integer.parseInt(wh[0]), 1, 1, 25, 1, 0, 0));
            video.put(id, "Track 1");
            added.add(new Object[]{IMedia.Track.Type.Video, id});
            id++;
        }
        int n = 0;
        for (String lang : split(head.get("audio"))) {
            out.add((IMedia.Track) call("createAudioTrackFromNative",
                    new Class<?>[]{String.class, String.class, int.class, int.class, int.class, int.class, int.class, String.class,
                            String.class, int.class, int.class},
                    "mp4a", "mp4a", 0, id, 0, 0, 0, lang, null, 2, 48000));
            audio.put(id, "Track " + (++n) + " - [" + lang + "]");
            added.add(new Object[]{IMedia.Track.Type.Audio, id});
            id++;
        }
        n = 0;
        for (String lang : split(head.get("spu"))) {
            out.add((IMedia.Track) call("createSubtitleTrackFromNative",
                    new Class<?>[]{String.class, String.class, int.class, int.class, int.class, int.class, int.class, String.class,
                            String.class, String.class},
                    "subt", "subt", 0, id, 0, 0, 0, lang, null, "UTF-8"));
            spu.put(id, "Track " + (++n) + " - [" + lang + "]");
            added.add(new Object[]{IMedia.Track.Type.Text, id});
            id++;
        }
        synchronized (this) {
            videoTracks.clear();
            videoTracks.putAll(video);
            audioTracks.clear();
            audioTracks.putAll(audio);
            spuTracks.clear();
            spuTracks.putAll(spu);
            videoTrack = video.isEmpty() ? -1 : video.keySet().iterator().next();
            audioTrack = audio.isEmpty() ? -1 : audio.keySet().iterator().next();
            spuTrack = -1;
        }
        return out.toArray(new IMedia.Track[0]);
    }

    private static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static Object call(String name, Class<?>[] types, Object... args) throws Exception {
        Method m = Media.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(null, args);
    }

    // ------------------------------------------------------------ the clock (main looper)

    private void scheduleTick(final int gen) {
        main.postDelayed(() -> tick(gen), TICK_MS);
    }

    private void tick(int gen) {
        awaitData(gen);
        long t;
        boolean end = false;
        float pos;
        float buffering = -1f;
        synchronized (this) {
            if (gen != generation || state != IMedia.State.Playing) return;
            t = currentTime();
            if (!live && (t >= lengthMs || (inputEnded && t >= covered()))) {
                baseTime = t;
                setState(IMedia.State.Ended);
                end = true;
            } else if (stalled != (t >= covered())) {
                // The data ran out (or flows again): time waits, the player stays playing.
                stalled = !stalled;
                baseTime = t;
                anchorUptime = SystemClock.uptimeMillis();
                buffering = stalled ? 0f : 100f;
            }
            pos = live || lengthMs <= 0 ? 0f : (float) t / lengthMs;
        }
        if (buffering == 100f) dispatch(MediaPlayer.Event.Buffering, 0, 0, buffering);
        if (!stalled || buffering == 0f) {
            dispatch(MediaPlayer.Event.TimeChanged, t, 0, 0f);
            dispatch(MediaPlayer.Event.PositionChanged, 0, 0, pos);
        }
        if (buffering == 0f) dispatch(MediaPlayer.Event.Buffering, 0, 0, buffering);
        if (end) dispatch(MediaPlayer.Event.EndReached, 0, 0, 0f);
        else scheduleTick(gen);
    }

    /** The media time the data read so far covers; no limit for live or without a byte-rate. */
    private synchronized long covered() {
        return live || byteRate <= 0 ? Long.MAX_VALUE : dataBytes * 1000 / byteRate;
    }

    /**
     * The input reads on its own thread in real time while the Android clock may run ahead: before
     * playback runs out of data, give the input up to half a second (real time) to read on.
     */
    private void awaitData(int gen) {
        // Sleeps on the main looper thread for up to 500 ms of real time per tick, so a test's
        // looper run can block here; libvlc's native side posts its events and never holds the
        // main thread waiting for input.
        long until = System.currentTimeMillis() + 500;
        while (!stalled && !inputEnded && state == IMedia.State.Playing && currentGeneration() == gen
                && currentTime() >= covered() && System.currentTimeMillis() < until) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private synchronized long currentTime() {
        if (baseTime < 0) return -1;
        if (state != IMedia.State.Playing || stalled) return baseTime;
        long t = baseTime + (long) ((SystemClock.uptimeMillis() - anchorUptime) * rate);
        t = Math.max(baseTime, Math.min(t, covered()));
        return !live && lengthMs > 0 ? Math.min(t, lengthMs) : t;
    }

    private synchronized int currentGeneration() {
        return generation;
    }

    private void resetPlayback(int newState) {
        baseTime = -1;
        lengthMs = -1;
        live = false;
        seekable = false;
        dataBytes = 0;
        byteRate = 0;
        inputEnded = false;
        stalled = false;
        audioTracks.clear();
        spuTracks.clear();
        videoTracks.clear();
        audioTrack = spuTrack = videoTrack = -1;
        setState(newState);
    }

    private void setState(int s) {
        state = s;
        IMedia m = media;
        if (m instanceof Media) {
            ShadowVlcMedia sm = Shadow.extract(m);
            sm.state = s;
        }
    }

    private void closeConnection() {
        HttpURLConnection c = connection;
        connection = null;
        if (c != null) {
            Thread closer = new Thread(c::disconnect, "vlc-standin-close");
            closer.setDaemon(true);
            closer.start();
        }
        Thread w = worker;
        worker = null;
        if (w != null) w.interrupt();
    }

    /** What libvlc's native side does: VLCObject.dispatchEventFromNative(type, arg1, arg2, argf1, args1). */
    private void dispatch(int type, long arg1, long arg2, float argf1) {
        try {
            Method m = Class.forName("org.videolan.libvlc.VLCObject", false, MediaPlayer.class.getClassLoader())
                    .getDeclaredMethod("dispatchEventFromNative", int.class, long.class, long.class, float.class, String.class);
            m.setAccessible(true);
            m.invoke(real, type, arg1, arg2, argf1, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------ state the app reads and sets

    @Implementation
    protected boolean isPlaying() {
        return state == IMedia.State.Playing;
    }

    @Implementation
    protected synchronized boolean isSeekable() {
        return seekable && (state == IMedia.State.Playing || state == IMedia.State.Paused);
    }

    @Implementation
    protected int getPlayerState() {
        return state;
    }

    @Implementation
    protected long getTime() {
        return currentTime();
    }

    @Implementation
    protected synchronized long getLength() {
        return lengthMs;
    }

    @Implementation
    protected synchronized float getPosition() {
        long t = currentTime();
        return live || lengthMs <= 0 || t < 0 ? 0f : (float) t / lengthMs;
    }

    @Implementation
    protected long nativeSetTime(long time, boolean fast) {
        long t;
        synchronized (this) {
            if (!isSeekable()) return -1;
            t = Math.max(0, Math.min(time, lengthMs));
            baseTime = t;
            anchorUptime = SystemClock.uptimeMillis();
        }
        dispatch(MediaPlayer.Event.TimeChanged, t, 0, 0f);
        dispatch(MediaPlayer.Event.PositionChanged, 0, 0, lengthMs > 0 ? (float) t / lengthMs : 0f);
        return 0;
    }

    @Implementation
    protected void nativeSetPosition(float position, boolean fast) {
        long length;
        synchronized (this) {
            length = lengthMs;
        }
        if (length > 0) nativeSetTime((long) (position * length), fast);
    }

    @Implementation
    protected synchronized void setRate(float rate) {
        if (state == IMedia.State.Playing) {
            baseTime = currentTime();
            anchorUptime = SystemClock.uptimeMillis();
        }
        this.rate = rate;
    }

    @Implementation
    protected synchronized float getRate() {
        return rate;
    }

    @Implementation
    protected synchronized int getVolume() {
        return volume;
    }

    @Implementation
    protected synchronized int setVolume(int volume) {
        if (volume < 0 || volume > 200) return -1;
        this.volume = volume;
        return 0;
    }

    @Implementation
    protected synchronized float nativeGetScale() {
        return scale;
    }

    @Implementation
    protected synchronized void nativeSetScale(float scale) {
        this.scale = scale;
    }

    @Implementation
    protected synchronized String nativeGetAspectRatio() {
        return aspectRatio;
    }

    @Implementation
    protected synchronized void nativeSetAspectRatio(String aspect) {
        this.aspectRatio = aspect;
    }

    @Implementation
    protected synchronized int nativeGetAudioTracksCount() {
        return audioTracks.isEmpty() ? 0 : audioTracks.size() + 1;
    }

    @Implementation
    protected synchronized MediaPlayer.TrackDescription[] nativeGetAudioTracks() {
        return describe(audioTracks);
    }

    @Implementation
    protected synchronized int nativeGetAudioTrack() {
        return audioTrack;
    }

    @Implementation
    protected boolean nativeSetAudioTrack(int id) {
        synchronized (this) {
            if (id != -1 && !audioTracks.containsKey(id)) return false;
            audioTrack = id;
        }
        dispatch(MediaPlayer.Event.ESSelected, IMedia.Track.Type.Audio, id, 0f);
        return true;
    }

    @Implementation
    protected synchronized int nativeGetSpuTracksCount() {
        return spuTracks.isEmpty() ? 0 : spuTracks.size() + 1;
    }

    @Implementation
    protected synchronized MediaPlayer.TrackDescription[] nativeGetSpuTracks() {
        return describe(spuTracks);
    }

    @Implementation
    protected synchronized int nativeGetSpuTrack() {
        return spuTrack;
    }

    @Implementation
    protected boolean nativeSetSpuTrack(int id) {
        synchronized (this) {
            if (id != -1 && !spuTracks.containsKey(id)) return false;
            spuTrack = id;
        }
        dispatch(MediaPlayer.Event.ESSelected, IMedia.Track.Type.Text, id, 0f);
        return true;
    }

    @Implementation
    protected synchronized int nativeGetVideoTracksCount() {
        return videoTracks.isEmpty() ? 0 : videoTracks.size() + 1;
    }

    @Implementation
    protected synchronized MediaPlayer.TrackDescription[] nativeGetVideoTracks() {
        return describe(videoTracks);
    }

    @Implementation
    protected synchronized int nativeGetVideoTrack() {
        return videoTrack;
    }

    @Implementation
    protected synchronized boolean nativeSetVideoTrack(int id) {
        if (id != -1 && !videoTracks.containsKey(id)) return false;
        videoTrack = id;
        return true;
    }

    @Implementation
    protected synchronized long nativeGetAudioDelay() {
        return audioDelay;
    }

    @Implementation
    protected synchronized boolean nativeSetAudioDelay(long delay) {
        audioDelay = delay;
        return true;
    }

    @Implementation
    protected synchronized long nativeGetSpuDelay() {
        return spuDelay;
    }

    @Implementation
    protected synchronized boolean nativeSetSpuDelay(long delay) {
        spuDelay = delay;
        return true;
    }

    /**
     * Accepts any name and changes nothing, while libvlc returns false when no audio output module
     * of that name exists.
     */
    @Implementation
    protected boolean nativeSetAudioOutput(String aout) {
        return true;
    }

    @Implementation
    protected boolean nativeSetAudioOutputDevice(String id) {
        return true;
    }

    /** libvlc lists "Disable" (-1) first, then the tracks; null while there are none. */
    private static MediaPlayer.TrackDescription[] describe(Map<Integer, String> tracks) {
        if (tracks.isEmpty()) return null;
        List<MediaPlayer.TrackDescription> out = new ArrayList<>();
        try {
            Method m = MediaPlayer.class.getDeclaredMethod("createTrackDescriptionFromNative", int.class, String.class);
            m.setAccessible(true);
            out.add((MediaPlayer.TrackDescription) m.invoke(null, -1, "Disable"));
            for (Map.Entry<Integer, String> e : tracks.entrySet()) {
                out.add((MediaPlayer.TrackDescription) m.invoke(null, e.getKey(), e.getValue()));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out.toArray(new MediaPlayer.TrackDescription[0]);
    }

    // ------------------------------------------------------------ for tests

    /**
     * Waits (real time) until the input has opened its location and posted its opening events, or
     * failed; then run the main looper to deliver them. False on timeout.
     */
    public boolean awaitOpened(long timeoutMs) throws InterruptedException {
        long until = System.currentTimeMillis() + timeoutMs;
        while (!inputSettled && System.currentTimeMillis() < until) Thread.sleep(10);
        return inputSettled;
    }

    /** The reason of the last EncounteredError, or null. */
    public synchronized String lastError() {
        return lastError;
    }

    public IMedia currentMedia() {
        return media;
    }
}
