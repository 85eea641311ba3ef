/*
 * String helpers that each make one Kotlin text call: trimming, prefix and suffix tests, cuts
 * around a delimiter, replacement, padding, index searches and splitting. No state is shared
 * between them.
 */
@file:JvmMultifileClass
@file:JvmName("StringsKt")

package kotlin.text

import java.io.File

fun IlI(text: String): CharSequence {
    return text.trim()
}

fun Ill(text: String): String {
    // "a.b.kt" gives "a.b". Text without a dot comes back whole.
    return text.substringBeforeLast(".")
}

fun OI(text: String): String {
    return text.drop(1)
}

fun OO(text: String, suffix: String): Boolean {
    return text.endsWith(suffix)
}

fun Oj(text: String, ch: Char): Boolean {
    return text.endsWith(ch)
}

fun Ol(text: String, ch: Char): Boolean {
    return text.contains(ch)
}

fun lII(count: Int): String {
    // Count 2 gives "[][]". A negative count throws IllegalArgumentException.
    return "[]".repeat(count)
}

fun lIO(text: String, oldValue: String, newValue: String): String {
    return text.replace(oldValue, newValue)
}

fun lIj(text: String): String {
    // Text is only changed where the platform separator is something other than '/'.
    return text.replace(File.separatorChar, '/')
}

fun lIl(text: String, offset: Int, length: Int): Boolean {
    // Text "-inf" with offset 1 and length 3 matches. A length above 8 can never match.
    return text.regionMatches(offset, "Infinity", 0, length, ignoreCase = true)
}

fun lOI(text: String): String {
    // "a.b.kt" gives "kt", and text without a dot gives "".
    return text.substringAfterLast('.', missingDelimiterValue = "")
}

fun lOO(text: String): String {
    return text.substringBefore("#")
}

fun lOj(text: String): String {
    return text.substringBefore('!')
}

fun lOl(text: String, marker: String): String {
    return text.substringAfter(marker)
}

fun ljI(text: String): Boolean {
    return text.startsWith('-')
}

fun ljO(text: String): String {
    return text.substringAfter('$')
}

fun ljj(text: String, prefix: String): Boolean {
    return text.startsWith(prefix)
}

fun ljl(text: String, chars: CharArray): List<String> {
    return text.split(*chars)
}

fun llI(text: String): Char {
    // Throws NoSuchElementException on empty text.
    return text.last()
}

fun llO(length: Int, text: String): String {
    // "7" padded to 3 gives "007". Text already at least that long is returned unchanged.
    return text.padStart(length, '0')
}

fun llj(text: String): Int {
    return text.lastIndexOf(" @")
}

/**
 * The result is -1 when ch does not occur from the chosen start.
 */
fun lll(text: String, ch: Char, startIndex: Int, mask: Int): Int {
    // Bit 1 of mask selects the default start index.
    return text.indexOf(ch, if ((mask and 2) != 0) 0 else startIndex)
}
