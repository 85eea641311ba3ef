/*
 * Supplies a file attribute to TempFileCreator.JavaNioCreator by picking one of that class's
 * static factories from the kind fixed at construction. Kind 0 calls lI(), kind 1 calls ll(), and
 * every other value, negative ones included, calls lO().
 */
package com.google.common.io;

import java.nio.file.attribute.FileAttribute;

public final class lI implements TempFileCreator.JavaNioCreator.PermissionSupplier {
    // Selects which permission attribute is supplied
    public final int kind;

    public lI(int i) {
        this.kind = i;
    }

    @Override // com.google.common.io.TempFileCreator.JavaNioCreator.PermissionSupplier
    public final FileAttribute get() {
        switch (this.kind) {
            case 0:
                return TempFileCreator.JavaNioCreator.lI();
            case 1:
                return TempFileCreator.JavaNioCreator.ll();
            default:
                return TempFileCreator.JavaNioCreator.lO();
        }
    }
}
