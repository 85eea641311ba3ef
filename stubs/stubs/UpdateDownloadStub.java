package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app update's download server (ApkDownloadTask: GET /download/app?t=<millis>
 * on the https host its code names). Register it for that host.
 *
 * It serves an archive of its own making: an APK-shaped zip (binary AndroidManifest.xml for the
 * package given, a generated payload of about 1.5 MB), built in memory and signed by nobody, so
 * the app's signature check (ApkVerifyTask) must refuse it. The answer carries a Content-Length
 * so the app can show progress. A query it doesn't know (t= missing or not a time in millis)
 * gets 400, another path 404, another method 405. With {@link #setSlow(boolean)} the body goes
 * out in small timed chunks, so a test can cancel mid-download.
 */
public final class UpdateDownloadStub implements HttpHandler {
    static final String PATH = "/download/app";
    // The stand-in's build: one above the app's manifest versionCode (1).
    static final int VERSION_CODE = 2;
    static final String VERSION_NAME = "1.1";
    static final int PAYLOAD_SIZE = 1536 * 1024;
    static final int SLOW_CHUNK = 32 * 1024;
    static final long SLOW_DELAY_MS = 100;

    private final byte[] archive;
    private volatile boolean slow;
    private final AtomicInteger downloads = new AtomicInteger();
    private final AtomicLong bytesSent = new AtomicLong();

    /** packageName: the package the archive's manifest names (the app's own, for an update). */
    public UpdateDownloadStub(String packageName) {
        try {
            this.archive = buildArchive(packageName);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** When set, the body is sent 32 KiB every 100 ms (about 5 s in all). */
    public void setSlow(boolean slow) {
        this.slow = slow;
    }

    /** The archive this server sends. */
    public byte[] archive() {
        return archive.clone();
    }

    /** Downloads begun (answered with 200). */
    public int downloads() {
        return downloads.get();
    }

    /** Body bytes written so far, over all downloads. */
    public long bytesSent() {
        return bytesSent.get();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            if (!PATH.equals(ex.getRequestURI().getPath())) {
                FootballStub.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"GET".equals(ex.getRequestMethod())) {
                FootballStub.send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = FootballStub.query(ex.getRequestURI().getRawQuery());
            String t = q.get("t");
            if (q.size() != 1 || t == null || !t.matches("[0-9]{1,19}") || Long.parseLong(t) <= 0) {
                FootballStub.send(ex, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
                return;
            }
            downloads.incrementAndGet();
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"app.apk\"");
            ex.getResponseHeaders().set("Cache-Control", "no-cache");
            ex.sendResponseHeaders(200, archive.length);
            try (OutputStream out = ex.getResponseBody()) {
                int step = slow ? SLOW_CHUNK : 64 * 1024;
                for (int off = 0; off < archive.length; off += step) {
                    int n = Math.min(step, archive.length - off);
                    out.write(archive, off, n);
                    out.flush();
                    bytesSent.addAndGet(n);
                    if (slow) Thread.sleep(SLOW_DELAY_MS);
                }
            } catch (IOException e) {
                // The app closed the connection (cancelled); nothing more to send.
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } finally {
            ex.close();
        }
    }

    static byte[] buildArchive(String packageName) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(binaryManifest(packageName, VERSION_CODE, VERSION_NAME));
            zip.closeEntry();
            // Generated filler, stored uncompressed so the archive keeps its size.
            byte[] payload = new byte[PAYLOAD_SIZE];
            new Random(packageName.hashCode()).nextBytes(payload);
            ZipEntry stored = new ZipEntry("assets/payload.bin");
            stored.setMethod(ZipEntry.STORED);
            stored.setSize(payload.length);
            CRC32 crc = new CRC32();
            crc.update(payload);
            stored.setCrc(crc.getValue());
            zip.putNextEntry(stored);
            zip.write(payload);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /**
     * A compiled (binary XML) manifest:
     * {@code <manifest xmlns:android=".." android:versionCode=".." android:versionName=".." package=".."/>}.
     */
    static byte[] binaryManifest(String packageName, int versionCode, String versionName) {
        // The first two strings are attribute names mapped to android resource ids below.
        String[] strings = {"versionCode", "versionName", "android",
                "http://schemas.android.com/apk/res/android", "package", "manifest",
                packageName, versionName};
        int[] resIds = {0x0101021b, 0x0101021c};

        // String pool (UTF-8).
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] offsets = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            offsets[i] = data.size();
            byte[] b = strings[i].getBytes(StandardCharsets.UTF_8);
            data.write(strings[i].length());
            data.write(b.length);
            data.write(b, 0, b.length);
            data.write(0);
        }
        while (data.size() % 4 != 0) data.write(0);
        int poolHeader = 28;
        int poolSize = poolHeader + 4 * strings.length + data.size();
        ByteBuffer pool = le(poolSize);
        pool.putShort((short) 0x0001).putShort((short) poolHeader).putInt(poolSize);
        pool.putInt(strings.length).putInt(0).putInt(0x100).putInt(poolHeader + 4 * strings.length).putInt(0);
        for (int off : offsets) pool.putInt(off);
        pool.put(data.toByteArray());

        ByteBuffer map = le(8 + 4 * resIds.length);
        map.putShort((short) 0x0180).putShort((short) 8).putInt(8 + 4 * resIds.length);
        for (int id : resIds) map.putInt(id);

        int android = 3;
        ByteBuffer startNs = le(24);
        startNs.putShort((short) 0x0100).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(android);

        int attrs = 3;
        ByteBuffer start = le(36 + 20 * attrs);
        start.putShort((short) 0x0102).putShort((short) 16).putInt(36 + 20 * attrs).putInt(1).putInt(-1);
        start.putInt(-1).putInt(5).putShort((short) 20).putShort((short) 20).putShort((short) attrs)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0);
        // ns, name, raw value, Res_value {size, 0, type, data}: 0x10 int, 0x03 string.
        start.putInt(android).putInt(0).putInt(-1).putShort((short) 8).put((byte) 0).put((byte) 0x10).putInt(versionCode);
        start.putInt(android).putInt(1).putInt(7).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(7);
        start.putInt(-1).putInt(4).putInt(6).putShort((short) 8).put((byte) 0).put((byte) 0x03).putInt(6);

        ByteBuffer end = le(24);
        end.putShort((short) 0x0103).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(-1).putInt(5);

        ByteBuffer endNs = le(24);
        endNs.putShort((short) 0x0101).putShort((short) 16).putInt(24).putInt(1).putInt(-1).putInt(2).putInt(android);

        ByteBuffer[] chunks = {pool, map, startNs, start, end, endNs};
        int total = 8;
        for (ByteBuffer c : chunks) total += c.capacity();
        ByteBuffer doc = le(total);
        doc.putShort((short) 0x0003).putShort((short) 8).putInt(total);
        for (ByteBuffer c : chunks) doc.put(c.array());
        return doc.array();
    }

    private static ByteBuffer le(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }
}
