/*
 * Thin static wrappers over android.media.MediaParser, which exists only from API 30. Most of them
 * call setParameter with a fixed key and either Boolean.TRUE or the caller's value, and two of
 * them forward to seek and advance. Each call acts only on the parser passed in. Keys are
 * case-sensitive string literals that the compiler does not check, so the mediaparser and
 * mediaParser spellings must stay exactly as written.
 */
package unnamed;

import android.media.MediaParser;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;

public abstract class MediaParserParameters {

    public static void setInBandCryptoInfo(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.inBandCryptoInfo", Boolean.TRUE);
    }

    /**
     * Sets any key to any value with no check here, for parameters that have no dedicated wrapper.
     */
    public static void setParameter(MediaParser mediaParser, String str, Object obj) {
        mediaParser.setParameter(str, obj);
    }

    /**
     * Unlike enableOverrideInBandCaptionDeclarations, which always sets TRUE, this passes on the
     * caller's Boolean, so FALSE or null can be set too.
     */
    public static void setOverrideInBandCaptionDeclarations(MediaParser mediaParser, Boolean bool) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", bool);
    }

    /**
     * Uses the same key as setExposeCaptionFormatsList; the two differ only in taking an
     * ImmutableList or an ArrayList.
     */
    public static void setExposeCaptionFormats(MediaParser mediaParser, ImmutableList immutableList) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", immutableList);
    }

    public static void setEagerlyExposeTrackType(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", Boolean.TRUE);
    }

    public static void setTsModeHls(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.mode", "hls");
    }

    public static void setExposeChunkIndexAsMediaFormat(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.exposeChunkIndexAsMediaFormat", Boolean.TRUE);
    }

    public static void setIgnoreAacStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAacStream", Boolean.TRUE);
    }

    public static void setIgnoreTimestampOffset(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ignoreTimestampOffset", Boolean.TRUE);
    }

    public static void enableOverrideInBandCaptionDeclarations(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", Boolean.TRUE);
    }

    public static void setIgnoreAvcStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreAvcStream", Boolean.TRUE);
    }

    /**
     * Moves the parser back to the start of the input, so the next advance reads from the
     * beginning.
     */
    public static void seekToStart(MediaParser mediaParser) {
        mediaParser.seek(MediaParser.SeekPoint.START);
    }

    public static void setIncludeSupplementalData(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.includeSupplementalData", Boolean.TRUE);
    }

    /**
     * Any IOException from reading through the SeekableInputReader propagates to the caller
     * unchanged.
     */
    public static void advance(MediaParser mediaParser, MediaParser.SeekableInputReader seekableInputReader) throws IOException {
        mediaParser.advance(seekableInputReader);
    }

    public static void setIgnoreSpliceInfoStream(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ts.ignoreSpliceInfoStream", Boolean.TRUE);
    }

    public static void setExposeCaptionFormatsList(MediaParser mediaParser, ArrayList arrayList) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", arrayList);
    }
}
