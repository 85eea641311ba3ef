/*
 * Static Extractor helpers: asExtractor returns its argument unchanged, and getOutputs always
 * returns an empty immutable list whatever the source.
 */
package unnamed;

import androidx.media3.extractor.Extractor;

import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class ExtractorHelper {

	public ExtractorHelper() {
	}

	public static Extractor asExtractor(Extractor obj) {
		return obj;
	}

	public static List getOutputs(Extractor source) {
		return ImmutableList.of();
	}
}
