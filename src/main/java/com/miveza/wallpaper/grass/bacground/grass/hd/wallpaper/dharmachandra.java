/*
 * Holds the JSON stored under "challenges". Gson fills it by matching JSON keys to these field
 * names, and absent keys leave strings null and longs 0.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

public class dharmachandra
{
    public long admin;
    public String collegiate11;
    public String collegiate12;
    public String collegiate21;
    public String collegiate22;
    public String collegiate31;
    public String collegiate32;
    public String collegiate41;
    public String collegiate42;
    public String gymnastics;
    public long lots;
    public long mandated;
    public String mcafee;
    public long minh;
    public String pannalal;
    public long purified;
    public String solely;
}
