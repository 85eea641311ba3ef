/*
 * StringConverter for SteeringManifestParser: selector 0 converts the string through the parser's
 * static ll method, and any other value parses it into an android.net.Uri.
 */
package androidx.media3.exoplayer.upstream.contentsteering;

import android.net.Uri;

public final class ll implements SteeringManifestParser.StringConverter {
    // Selects which conversion convert() applies.
    public final int ll;

    public ll(int i) {
        this.ll = i;
    }

    @Override // androidx.media3.exoplayer.upstream.contentsteering.SteeringManifestParser.StringConverter
    public final Object convert(String value) {
        switch (this.ll) {
            case 0:
                return SteeringManifestParser.ll(value);
            default:
                // Uri.parse does not validate the string and throws NullPointerException on null.
                return Uri.parse(value);
        }
    }
}
