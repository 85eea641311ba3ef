/*
 * Wraps a target object and a kind number in one function object, so a single class covers eight
 * one-argument bodies. Each call to invoke picks a branch by kind and passes the target and the
 * argument to that branch's call. CollectionsKt.jl casts such an object to use it as its element
 * transform.
 */
package unnamed

import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.io.TextStreamsKt
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.sequences.`SequencesKt___SequencesKt$minus$2`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$3`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$4`
import kotlin.text.`MatcherMatchResult$groups$1`

// Runs one of several lambda bodies, chosen by kind, on the captured target.
class LambdaDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Kinds 0 to 6 each have their own branch, and every other value falls through to the last
        // one. A target or value of the wrong type throws ClassCastException.
        return when (kind) {
            0 -> AbstractCollection.ll(target as AbstractCollection<*>, value)
            1 -> AbstractMap.ll(target as AbstractMap<*, *>, value as Map.Entry<*, *>)
            2 -> `MatcherMatchResult$groups$1`.lI(target as `MatcherMatchResult$groups$1`, value as Int)
            3 -> `SequencesKt___SequencesKt$minus$2`.ll(target as Array<Any?>, value)
            4 -> `SequencesKt___SequencesKt$minus$3`.ll(target as Collection<*>, value)
            5 -> `SequencesKt___SequencesKt$minus$4`.ll(target as List<*>, value)
            6 -> TextStreamsKt.ll(target as ArrayList<*>, value as String)
            else -> TypeReference.ll(target as TypeReference, value as KTypeProjection)
        }
    }
}
