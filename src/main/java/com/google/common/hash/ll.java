/*
 * Privileged action whose run() returns whatever LittleEndianByteArray.UnsafeByteArray.ll()
 * returns, doing no work of its own.
 */
package com.google.common.hash;

import java.security.PrivilegedExceptionAction;

public final class ll implements PrivilegedExceptionAction {
    @Override // java.security.PrivilegedExceptionAction
    public final Object run() {
        return LittleEndianByteArray.UnsafeByteArray.ll();
    }
}
