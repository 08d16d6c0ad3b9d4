// Stand-in for AQuery (android-query), which cannot be had here: options of an image load.
package com.androidquery.callback;

public class ImageOptions {
}
