/*
 * Reads one element from an unsigned array or a CharSequence, passes it to the caller's function
 * and returns the result. The file also builds a few StringBuilder concatenations and reports a
 * sequence's length. An index outside the array or sequence throws before the function runs.
 */
@file:JvmName("ElementInvokers")

package unnamed

fun invokeOnUShort(values: UShortArray, index: Int, function: (UShort) -> Any?): Any? {
    return function(values[index])
}

fun newBuilderThree(first: String, second: String, third: String): StringBuilder {
    // Returns the builder, so callers can keep appending to it.
    return StringBuilder(first).append(second).append(third)
}

fun concatIntsMixed(first: Int, second: Int, middle: String, suffix: String): String {
    // Arguments (1, 2, "a", "b") give "a1b2".
    return StringBuilder(middle).append(first).append(suffix).append(second).toString()
}

fun invokeOnULong(values: ULongArray, index: Int, function: (ULong) -> Any?): Any? {
    return function(values[index])
}

fun invokeOnChar(sequence: CharSequence, index: Int, function: (Char) -> Any?): Any? {
    return function(sequence[index])
}

fun invokeOnUInt(values: UIntArray, index: Int, function: (UInt) -> Any?): Any? {
    return function(values[index])
}

fun invokeOnUByte(values: UByteArray, index: Int, function: (UByte) -> Any?): Any? {
    return function(values[index])
}

fun charSequenceLength(
    sequence: CharSequence,
    copyName: String,
    transform: (Any?) -> Any?,
    listName: String
): Int {
    return sequence.length
}
