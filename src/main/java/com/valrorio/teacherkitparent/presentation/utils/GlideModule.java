/*
 * Implements Glide's ModelLoader so that it declines every model: handles returns false for any
 * input, and buildLoadData returns null without reading its arguments.
 */
package com.valrorio.teacherkitparent.presentation.utils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

public class GlideModule implements ModelLoader {
    @Override
    public boolean handles(Object model) {
        return false;
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {

        return null;
    }
}
