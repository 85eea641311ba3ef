/*
 * Small independent helpers that build strings with StringBuilder, log warnings and do a little
 * list, map, range and number arithmetic. Helpers that receive a builder write into it, so the
 * caller's builder keeps the appended text afterwards.
 */
@file:JvmName("StringHelpers")

package unnamed

import android.graphics.Canvas
import androidx.fragment.app.Fragment
import androidx.media3.common.util.Log
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

fun concatIntBetween(value: Int, prefix: String, suffix: String): String {
    val builder = StringBuilder(prefix)
    builder.append(value)
    builder.append(suffix)
    // Value 5 with "a" and "b" gives "a5b".
    return builder.toString()
}

fun concatFragmentBetween(prefix: String, fragment: Fragment, suffix: String): String {
    val builder = StringBuilder(prefix)
    // The fragment is appended as its toString() text.
    builder.append(fragment)
    builder.append(suffix)
    return builder.toString()
}

fun concatIntSuffix(value: Int, text: String): String {
    val builder = StringBuilder(text)
    builder.append(value)
    return builder.toString()
}

/**
 * Returns the builder's whole content, including anything it held before this call.
 */
fun appendStrings(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

fun newBuilderWith(text: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(text)
    return builder
}

fun intBuilderWith(value: Int, prefix: String, suffix: String): StringBuilder {
    val builder = StringBuilder(prefix)
    builder.append(value)
    builder.append(suffix)
    return builder
}

/**
 * The number is appended before the text: value 3 and text "x" on an empty builder give "3x".
 */
fun appendIntThenString(builder: StringBuilder, text: String, value: Int): String {
    builder.append(value)
    builder.append(text)
    return builder.toString()
}

fun concatPair(first: String, second: String): String {
    return first + second
}

fun appendLongThenString(builder: StringBuilder, value: Long, text: String): String {
    builder.append(value)
    builder.append(text)
    return builder.toString()
}

fun concatTriple(first: String, second: String, third: String): String {
    return (first + second) + third
}

fun concatObjectString(text: String, value: Any?): String {
    val builder = StringBuilder(text)
    // A null value is appended as "null".
    builder.append(value)
    return builder.toString().toString()
}

fun addUIntValue(value: UInt, offset: Int): UInt {
    // A negative offset converts to a large UInt, and the sum wraps modulo 2^32, so 5u with offset
    // -1 gives 4u.
    return value + offset.toUInt()
}

fun sequenceIterator(
    sequence: Sequence<Any?>,
    copyName: String,
    transform: (Any?) -> Any?,
    excludeValue: String
): Iterator<Any?> {
    return sequence.iterator()
}

fun restoreCanvasCount(first: Int, canvas: Canvas, count: Int, last: Int) {
    // Pops saved canvas states until the save count is back to count.
    canvas.restoreToCount(count)
}

fun iterableIterator(
    iterable: Iterable<Any?>,
    copyName: String,
    transform: (Any?) -> Any?,
    excludeValue: String
): Iterator<Any?> {
    return iterable.iterator()
}

fun elementFromEnd(offset: Int, list: List<Any?>): Any? {
    // Offset 1 gives the last element. Offset 0, or an offset above the size, throws
    // IndexOutOfBoundsException.
    return list[list.size - offset]
}

fun concatTripleBuilder(first: String, second: String, third: String): String {
    val builder = StringBuilder(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

fun concatPairBuilder(first: String, second: String): String {
    val builder = StringBuilder(first)
    builder.append(second)
    return builder.toString()
}

fun rangeEndPlus(range: IntRange, offset: Int): Int {
    // An empty range such as 0..-1 has last equal to -1, so offset 3 gives 2.
    return range.last + offset
}

fun putIntKeys(
    value: Int,
    map: HashMap<String, Int>,
    key: String,
    otherValue: Int,
    otherKey: String
) {
    map[key] = value
    // If both keys are equal, the second write wins and otherValue is left.
    map[otherKey] = otherValue
}

fun isNotNull(value: Any?): Boolean {
    return value != null
}

fun logWarnConcat(first: String, second: String, tag: String) {
    Log.w(tag, StringBuilder(first).append(second).toString())
}

fun logWarnIntConcat(value: Int, text: String, tag: String) {
    Log.w(tag, StringBuilder(text).append(value).toString())
}

fun lerpScaled(a: Float, b: Float, scale: Float, offset: Float): Float {
    // a=3, b=1, scale=2 and offset=0.5 give 4.5.
    return ((a - b) * scale) + offset
}

fun newBuilderPair(first: String, second: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(first)
    builder.append(second)
    return builder
}

fun newListInMap(map: MutableMap<Any?, ArrayList<Any?>>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    // Any list already stored under key is replaced by the new empty one.
    map[key] = list
    return list
}

fun newListInLinkedMap(
    map: LinkedHashMap<Any?, ArrayList<Any?>>,
    key: Any?
): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    // When the key is already present, it keeps its original insertion position in the
    // LinkedHashMap.
    map[key] = list
    return list
}

fun buildMixed(
    text: String,
    first: Int,
    second: Int,
    middle: String,
    suffix: String
): StringBuilder {
    val builder = StringBuilder(text)
    builder.append(first)
    builder.append(middle)
    builder.append(second)
    // Text "t" with 1, 2, "-" and "!" gives "t1-2!".
    builder.append(suffix)
    return builder
}
