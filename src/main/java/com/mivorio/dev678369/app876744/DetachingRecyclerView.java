package com.mivorio.dev678369.app876744;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A Detaching RecyclerView - it swaps its adapter out for null
 * when this view is detached from its window.
 */
public class DetachingRecyclerView
    extends RecyclerView
{
    public DetachingRecyclerView(Context context)
    {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Passing true removes and recycles the current item views. After reattaching, nothing
        // shows until an adapter is set again.
        swapAdapter(null, true);
    }
}
