package com.mivorio.dev678369.app874254;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that decodes bitmaps as ARGB_8888.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2
{
    @Override
    public final void a(f_2 builder)
    {
        // Full color and alpha at 4 bytes per pixel, twice RGB_565.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
