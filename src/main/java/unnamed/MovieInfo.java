/*
 * Parses a movie or series info response from JSON text into string fields plus an episode map.
 * The body may be an object, or an array whose first element is used. A parse error keeps the
 * fields read so far and leaves loaded false. Missing values and the literal "null" become empty
 * strings, and zero numbers are blanked.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MovieInfo {
    /**
     * Every string field starts empty, so callers never see null even when parsing stops early.
     */
    public String title = "";
    public String plot = "";
    public String cast = "";
    public String director = "";
    public String genre = "";
    public String rating = "";
    public String age = "";
    public String year = "";
    public String date = "";
    public String poster = "";
    public String coverBig = "";
    public String backdrop = "";
    /**
     * Keyed by the episode's integer id; each value holds season in id, episode number in
     * startIndex and plot in label.
     */
    public final java.util.HashMap episodes = new java.util.HashMap<>();
    public int type;
    public boolean loaded = false;

    public static MovieInfo parse(int type, String body) {
        MovieInfo result = new MovieInfo();
        result.type = type;
        if (body == null) return result;
        body = body.trim();
        try {
            JSONObject data;
            if (body.startsWith("[")) {
                JSONArray arr = new JSONArray(body);
                if (arr.length() == 0) return result;
                data = arr.getJSONObject(0);
            } else {
                data = new JSONObject(body);
            }
            // An empty object returns at once with loaded still false.
            if (data.length() == 0) return result;

            result.title = firstNonEmptyString(data, "title");
            result.plot = firstNonEmptyString(data, "plot");
            result.cast = firstNonEmptyString(data, "cast", "actor");
            result.director = firstNonEmptyString(data, "director");
            result.genre = firstNonEmptyString(data, "genre");
            // Zero values are blanked: "0" or "0.0" becomes "", while "7.5" is kept.
            result.rating = blankIfZero(firstNonEmptyString(data, "rating"));
            result.age = blankIfZero(firstNonEmptyString(data, "age"));
            result.year = blankIfZero(firstNonEmptyString(data, "year"));
            result.date = firstNonEmptyString(data, "date", "releaseDate");
            result.poster = firstNonEmptyString(data, "poster");
            result.coverBig = firstNonEmptyString(data, "cover_big");
            result.backdrop = firstNonEmptyString(data, "backdrop");

            JSONArray arr = data.optJSONArray("episodes");
            if (arr != null) for (int i = 0; i < arr.length(); i++) {
                JSONObject e = arr.optJSONObject(i);
                if (e == null) continue;
                IndexedLabel o = new IndexedLabel();
                o.label = "";
                o.id = e.optInt("s");
                o.startIndex = e.optInt("e");
                o.label = firstNonEmptyString(e, "plot");
                // A repeated id overwrites the earlier entry, and a missing id is stored under key
                // 0.
                result.episodes.put(e.optInt("id"), o);
            }

            // Parse year from date if not already set — handles "20190831" and "1567234567"
            if (result.year.isEmpty() && !result.date.isEmpty()) {
                String y = "";
                String raw = result.date;
                try {
                    long num = Long.parseLong(raw);
                    // Values above 100,000,000 are read as epoch seconds and converted to a year
                    // in the device time zone.
                    if (num > 100_000_000L) {
                        // Unix timestamp in seconds
                        java.util.Calendar cal = java.util.Calendar.getInstance();
                        cal.setTimeInMillis(num * 1000L);
                        y = String.valueOf(cal.get(java.util.Calendar.YEAR));
                    } else if (num >= 1900 && num <= 2100) {
                        y = String.valueOf(num);
                    }
                } catch (Exception ignored) {}
                // Example: 20190831 is below the timestamp bound and outside 1900–2100, so y stays
                // empty and the first four digits give 2019. A text date like "2019-08-31" fails
                // parseLong and also ends up here.
                if (y.isEmpty() && raw.length() >= 4) {
                    String prefix = raw.substring(0, 4);
                    if (prefix.matches("\\d{4}")) y = prefix;
                }
                result.year = y;
            }

            // Reached only when every step succeeded, so loaded marks a complete parse.
            result.loaded = true;
        } catch (Exception ignored) {}
        return result;
    }

    /**
     * Returns the first key whose value is non-empty and not the text "null". Backslashes before
     * quote characters are removed and the result trimmed, so a\'b becomes a'b.
     */
    public static String firstNonEmptyString(JSONObject object, String... keys) {
        for (String key : keys) {
            String value = object.optString(key, "");
            if (value != null && !value.isEmpty() && !"null".equals(value)) {
                return value.replaceAll("\\\\+([\"'])", "$1").trim();
            }
        }
        return "";
    }

    /**
     * Returns "" for any value that parses as zero. Anything else is returned unchanged, including
     * non-numbers and empty strings.
     */
    public static String blankIfZero(String value) {
        try {
            if (Double.parseDouble(value) == 0D) return "";
        } catch (Exception ignored) {
        }
        return value;
    }
}
