package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

/**
 * Parsed form of one ad rule line. All fields are zero or empty when the line is rejected.
 */
public class twink {
    String flea;
    String guest;

    long stair;
    long writing;
    long probe;
    long blacks;
    long andreas;
    long cache;

    // a rule is at least eight comma-separated fields; the seventh is the ad type, the eighth the ad id
    public twink(String rule) {
        // split drops trailing empty fields, so a trailing comma does not count toward the eight.
        String[] tokens = rule.split(",");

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
                stair = 0;
                writing = 0;
                probe = 0;
                blacks = 0;
                andreas = 0;
                cache = 0;
                flea = "";
                guest = "";
            } else {
                stair = Long.parseLong(tokens[0].replace(" ", ""));
                writing = Long.parseLong(tokens[1].replace(" ", ""));
                probe = Long.parseLong(tokens[2].replace(" ", ""));

                blacks = Long.parseLong(tokens[3].replace(" ", ""));
                andreas = Long.parseLong(tokens[4].replace(" ", ""));
                // Keeps andreas at least 1. Zero or negative input becomes 1.
                if (andreas < 1) {
                    andreas = 1;
                }

                cache = Long.parseLong(tokens[5].replace(" ", ""));

                // always kept in lower case
                flea = tokens[6].replace(" ", "").toLowerCase();

                guest = tokens[7].replace(" ", "");
            }
        } else {
            stair = 0;
            writing = 0;
            probe = 0;
            blacks = 0;
            andreas = 0;
            cache = 0;
            flea = "";
            guest = "";
        }
    }

    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
        }

        return false;
    }
}
