/*
 * Parses one comma-separated ad rule into six numbers, an ad type and an ad id. Spaces are removed
 * from every field, so "1 0" reads as 10. Fewer than eight fields, or a non-integer among the
 * first six, gives zeros and empty strings. Example: "3, 2, 5, 10, 0, 1, AdMob, x" sets times 3,
 * after 2, cap 5, minutes 10, dot 1, trim 1, type "admob", id "x".
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

public class AdRule {
    String adType;
    String ad_id;

    long times;
    long after;
    long cap;
    long minutes;
    long dot;
    long trim;

    // a rule is at least eight comma-separated fields; the seventh is the ad type, the eighth the ad id
    public AdRule(String rule) {
        String[] tokens = rule.split(",");

        // Fields after the eighth are ignored, and an id that itself contains commas keeps only
        // its first part.
        if (tokens.length > 7) {
            // Fields 0 to 5 must each parse as a number, or the rule is rejected.
            if (!isNumeric(tokens[0].replace(" ", "")) ||
                    !isNumeric(tokens[1].replace(" ", "")) ||
                    !isNumeric(tokens[2].replace(" ", "")) ||
                    !isNumeric(tokens[3].replace(" ", "")) ||
                    !isNumeric(tokens[4].replace(" ", "")) ||
                    !isNumeric(tokens[5].replace(" ", "")))
            {
                // invalid rule
                times = 0;
                after = 0;
                cap = 0;
                minutes = 0;
                dot = 0;
                trim = 0;
                adType = "";
                ad_id = "";
            } else {
                times = Long.parseLong(tokens[0].replace(" ", ""));
                after = Long.parseLong(tokens[1].replace(" ", ""));
                cap = Long.parseLong(tokens[2].replace(" ", ""));

                minutes = Long.parseLong(tokens[3].replace(" ", ""));
                dot = Long.parseLong(tokens[4].replace(" ", ""));
                // Parsed rules always have dot at least 1; only rejected rules keep 0.
                if (dot < 1) {
                    dot = 1;
                }

                trim = Long.parseLong(tokens[5].replace(" ", ""));

                // always kept in lower case
                adType = tokens[6].replace(" ", "").toLowerCase();

                ad_id = tokens[7].replace(" ", "");
            }
        } else {
            times = 0;
            after = 0;
            cap = 0;
            minutes = 0;
            dot = 0;
            trim = 0;
            adType = "";
            ad_id = "";
        }
    }

    /**
     * Accepts anything Long.parseLong accepts, such as "-4" or "+4", and rejects decimals, empty
     * strings and values outside the long range.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
        }

        return false;
    }
}
