package unnamed;

// Matches resolution markers such as 4K, FHD or 1080P.
public abstract class ResolutionPatterns {
    public static final java.util.regex.Pattern RESOLUTION_PATTERN = java.util.regex.Pattern.compile("(?<![A-Z0-9])(8K|4K|UHD|FHD|FULL ?HD|HD\\+|HD|SD|LOW|2160P?|1080P?|720P?|576P?|480P?|360P?|240P?)(?![A-Z0-9])");
}
