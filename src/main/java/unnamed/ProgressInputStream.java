/*
 * Input stream wrapper that counts bytes read and reports the running total to a MultiAdapter
 * through setTimestamp. Both read overloads add to the count only when bytes arrive, so end of
 * stream or a zero-length read changes nothing.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class ProgressInputStream extends FilterInputStream {
   public final MultiAdapter listener;
   public long count;
   public long lastReported;

   public ProgressInputStream(final BufferedInputStream input, final MultiAdapter listener) {
      super(input);
      this.listener = listener;
   }

   @Override
   public final int read() throws IOException {
      int b = super.read();
      if (b >= 0) {
         long current = this.count + 1L;
         this.count = current;
         // A report fires once at least 262144 bytes have passed since the last one, and
         // lastReported starts at 0. For example, a total of 300000 reports 300000, and the next
         // report needs 562144.
         if (this.listener != null && current - this.lastReported >= 262144L) {
            this.lastReported = current;
            this.listener.setTimestamp(current);
         }
      }

      return b;
   }

   @Override
   public final int read(final byte[] buf, final int off, final int len) throws IOException {
      int read = super.read(buf, off, len);
      if (read > 0) {
         long current = this.count + (long)read;
         this.count = current;
         if (this.listener != null && current - this.lastReported >= 262144L) {
            this.lastReported = current;
            this.listener.setTimestamp(current);
         }
      }

      return read;
   }
}
