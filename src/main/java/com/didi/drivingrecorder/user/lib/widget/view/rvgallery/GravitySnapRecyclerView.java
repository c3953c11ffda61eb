/*
 * RecyclerView subclass that creates its own GallerySnapHelper and attaches it in the constructor,
 * so every instance snaps without extra setup.
 */
package com.didi.drivingrecorder.user.lib.widget.view.rvgallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.spacing.GallerySnapHelper;

/**
 * A RecyclerView whose items snap to its centre (a GallerySnapHelper is attached to it).
 */
public class GravitySnapRecyclerView extends RecyclerView {
    public final GallerySnapHelper snapHelper = new GallerySnapHelper();

    public GravitySnapRecyclerView(Context context) {
        // Delegates to the two-argument constructor, so the helper is attached whichever
        // constructor is used.
        this(context, null);
    }

    public GravitySnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Returns the attached helper so callers can work with the snapping directly.
     */
    public GallerySnapHelper getSnapHelper() {
        return snapHelper;
    }
}
