package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The episode file written while the login catalogue is parsed: readEpisodes appends records
 * (int id, UTF name, UTF URL) to output and one entry per episode to offsets. open() publishes the
 * file and its sorted index (".idx" beside the ".dat", read back by CatalogLoadTask); close()
 * discards an unpublished file.
 */
public final class CatalogFileWriter {
    public final File dataFile;
    public final File indexFile;
    // Its activity field holds the data File (loadChildrenFromFile, saveCatalogJson "epf").
    public final PlayerNavigator source;
    public final DataOutputStream output;
    public long[] offsets = new long[256];
    public int count;
    public long bytesWritten;
    private boolean published;
    private boolean closed;

    public CatalogFileWriter(File dir) throws IOException {
        // A new file per download, so an episode file still in use is never overwritten.
        dataFile = File.createTempFile("episodes", ".dat", dir);
        indexFile = new File(dir, dataFile.getName().replace(".dat", ".idx"));
        source = new PlayerNavigator(dataFile);
        output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dataFile), 65536));
    }

    // Finishes the file and makes it the catalogue's episode source: sorted index in memory and on disk.
    public synchronized void open() throws IOException {
        output.close();
        closed = true;
        long[] index = Arrays.copyOf(offsets, count);
        // Ids sit in the upper 32 bits, so sorting the values sorts by id for findOffset.
        Arrays.sort(index);
        DataOutputStream idx = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(indexFile), 65536));
        try {
            idx.writeInt(index.length);
            for (long entry : index) idx.writeLong(entry);
        } finally {
            idx.close();
        }
        PlayerNavigator previous = KidsCatalogHelper.catalogSource;
        KidsCatalogHelper.offsetIndex = index;
        KidsCatalogHelper.catalogSource = source;
        published = true;
        // The previous catalogue's episode file is no longer referenced.
        if (previous != null && previous.activity instanceof File && !dataFile.equals(previous.activity)) {
            File old = (File) previous.activity;
            old.delete();
            new File(old.getParentFile(), old.getName().replace(".dat", ".idx")).delete();
        }
    }

    public synchronized void close() {
        if (!closed) {
            try { output.close(); } catch (IOException ignored) {}
            closed = true;
        }
        if (!published) {
            dataFile.delete();
            indexFile.delete();
        }
    }
}
