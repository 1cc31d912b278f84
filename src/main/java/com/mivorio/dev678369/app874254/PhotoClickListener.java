/*
 * Callback that receives the position of a tapped photo.
 */
package com.mivorio.dev678369.app874254;

public interface PhotoClickListener {
    void onPhotoClick(int position);
}
