/*
 * Pairs a long with one nested dharmachandra object.
 */
package com.miveza.wallpaper.grass.bacground.grass.hd.wallpaper;

public class hear
{
    public long grab;
    public dharmachandra adventure;
}
