// Stand-in for the GDT ad SDK, which cannot be had here: an ad's width and height (-1 full, -2 auto).
package com.qq.e.ads.nativ;

public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
