/*
 * Closer.Suppressor that passes the closeable and both throwables unchanged to Closer.ll.
 */
package com.google.common.io;

import java.io.Closeable;

public final class ll implements Closer.Suppressor {
    @Override // com.google.common.io.Closer.Suppressor
    public final void suppress(Closeable closeable, Throwable th, Throwable th2) {
        Closer.ll(closeable, th, th2);
    }
}
