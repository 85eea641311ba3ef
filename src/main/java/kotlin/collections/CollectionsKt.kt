/*
 * Forwarding helpers over Kotlin collections that drop, join, zip, pick single elements, build
 * index ranges and add or retain in bulk. Each one is a single standard-library call. jl also
 * resolves its defaults from a bit mask and accepts a LambdaDispatcher as its element transform.
 */
@file:JvmMultifileClass
@file:JvmName("CollectionsKt")

package kotlin.collections

import java.util.EnumSet
import kotlin.jvm.functions.Function1
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence
import unnamed.LambdaDispatcher

fun II(count: Int, list: List<Any?>): List<Any?> {
    return list.drop(count)
}

fun IO(list: List<Any?>, sink: StringBuilder, suffixSample: String): Appendable {
    return list.joinTo(sink, separator = suffixSample)
}

fun Ij(group: Collection<*>): IntRange {
    return group.indices
}

fun Il(iterable: Iterable<Any?>): Int {
    // Yields the size for a Collection and 10 for any other Iterable.
    return iterable.collectionSizeOrDefault(10)
}

fun OI(list: ArrayList<Any?>): Set<Any?> {
    return list.toSet()
}

fun Oj(list: List<Any?>, other: ArrayList<Any?>): List<Pair<*, *>> {
    // The result is as long as the shorter of the two inputs.
    return list.zip(other)
}

fun Ol(collection: Collection<Any?>): Any? {
    // Throws unless the collection holds exactly one element.
    return collection.single()
}

fun jI(list: ArrayList<Any?>): Any? {
    return list.last()
}

fun jO(set: EnumSet<*>, function: Function1<Any?, Boolean>) {
    set.retainAll(function)
}

fun jj(list: ArrayList<Comparable<Any>>): Comparable<Any>? {
    return list.minOrNull()
}

/**
 * When a bit is clear the given argument is used, so a null separator, prefix or postfix then
 * throws NullPointerException. Limit -1 disables truncation, so "..." is never written.
 */
@Suppress("UNCHECKED_CAST")
fun jl(
    collection: Collection<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: LambdaDispatcher?,
    mask: Int
): String {
    // Each set bit in mask selects the default value of the matching argument.
    return collection.joinToString(
        if ((mask and 1) != 0) ", " else separator!!,
        if ((mask and 2) != 0) "" else prefix!!,
        if ((mask and 4) != 0) "" else postfix!!,
        -1,
        "...",
        if ((mask and 32) != 0) null else transform as ((Any?) -> CharSequence)?
    )
}

fun lO(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

fun lj(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}
