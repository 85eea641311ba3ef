/*
 * Thin wrappers over Kotlin array operations: ranged copies between arrays of the same element
 * type, whole or ranged fills, sorting into a new list and joining elements to text. Each function
 * makes exactly one standard-library call, so bounds checks and exceptions come from that call. No
 * state is shared between them.
 */
@file:JvmMultifileClass
@file:JvmName("ArraysKt")

package kotlin.collections

import java.io.IOException
import kotlinx.coroutines.internal.Symbol

/**
 * With mask 10, bits 2 and 8 are set, so everything from startIndex to the end of source is copied
 * to index 0 of destination.
 */
fun OI(
    source: Array<Any?>,
    destination: Array<Any?>,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
    mask: Int
) {
    // Each set bit in mask selects the default value of the matching argument.
    source.copyInto(
        destination,
        if ((mask and 2) != 0) 0 else destinationOffset,
        if ((mask and 4) != 0) 0 else startIndex,
        if ((mask and 8) != 0) source.size else endIndex
    )
}

fun OO(values: IntArray) {
    values.fill(-1)
}

fun Oj(source: Array<Any?>, symbol: Symbol, fromIndex: Int, toIndex: Int) {
    source.fill(symbol, fromIndex, toIndex)
}

fun Ol(
    source: ShortArray,
    destination: ShortArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    // copyInto throws IndexOutOfBoundsException when the range falls outside either array.
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun jI(
    source: IntArray,
    destination: IntArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun jO(
    source: Array<Any?>,
    destination: Array<Any?>,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun jj(
    source: LongArray,
    destination: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun llI(
    source: Array<Any?>,
    builder: StringBuilder,
    transform: (Any?) -> CharSequence
) {
    // Text is appended after whatever the builder already holds. With the default ", " separator,
    // two elements give "<x, y>", where x and y come from transform.
    source.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

fun llO(source: Array<Any?>, comparator: Comparator<Any?>): List<Any?> {
    // Returns a new list and leaves the array's own order unchanged.
    return source.sortedWith(comparator)
}

@Throws(IOException::class)
fun llj(bytes: ByteArray, limit: Int): String {
    // With limit 2, bytes 1, 2, 3 give "[1, 2, ...]". A negative limit prints every byte.
    return bytes.joinToString(prefix = "[", postfix = "]", limit = limit)
}

fun lll(source: Array<Any?>, symbol: Symbol) {
    source.fill(symbol)
}
