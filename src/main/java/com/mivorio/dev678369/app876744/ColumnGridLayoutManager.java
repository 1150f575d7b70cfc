/*
 * Keeps a GridLayoutManager's span count in step with the RecyclerView's actual width.
 * setSpanCount records the requested count in columns. On attach, the manager keeps a weak
 * reference to the view and recomputes the count from columns. If the view has no width yet, a
 * one-shot global layout listener repeats the calculation after layout. Recalculated counts go
 * straight to the base class, so columns keeps the caller's value.
 */
package com.mivorio.dev678369.app876744;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * GridLayoutManager that adjusts its span count to the width of its RecyclerView.
 */
public class ColumnGridLayoutManager
    extends GridLayoutManager
{
    protected int columns;
    /**
     * Held weakly so the manager does not keep the RecyclerView reachable by itself; detach clears
     * it, after which calculateSpanCount returns its argument unchanged.
     */
    protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int columns)
    {
        super(context, columns);
    }

    @Override
    public void setSpanCount(int spanCount)
    {
        super.setSpanCount(spanCount);
        // columns mirrors every span count set here, and later recalculations start from it. The
        // counts adjusted to the width go to the base class, so they do not become the default.
        this.columns = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view)
    {
        super.onAttachedToWindow(view);

        recyclerRef = new WeakReference<RecyclerView>(view);
        super.setSpanCount(calculateSpanCount(columns));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(view, recycler);
        recyclerRef = new WeakReference<>(null);
    }

    /**
     * Returns a count from defaultSpanCount up to defaultSpanCount + 8, or defaultSpanCount itself
     * when there is no view, no width yet, or DeviceUtils.shouldAdjustColumns declines.
     */
    final protected int calculateSpanCount(int defaultSpanCount)
    {
        final RecyclerView view = recyclerRef.get();
        if (view == null) {
            return defaultSpanCount;
        }

        final int viewWidth = view.getWidth();
        if (viewWidth == 0) {
            // A width of 0 means layout has not run yet, so the listener retries once it has.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(view));
            return defaultSpanCount;
        }

        final Context context = view.getContext();
        if (DeviceUtils.shouldAdjustColumns(context)) {
            final int actualViewWidth = view.getWidth();
            final int gridColumnNormalWidth = DeviceUtils.getDefaultGridWidth(context) / defaultSpanCount;

            // Example: a default of 2 and a default grid width of 720 give a normal column of 360.
            // On a 1080 px view, 2 spans give 540 (delta 180), 3 give 360 (delta 0) and 4 give 270
            // (delta 90). Since 90 is worse than the last delta, the loop stops and 3 is chosen.
            int bestSpanCount = defaultSpanCount;
            int lastDelta = Integer.MAX_VALUE;
            int minDelta = Integer.MAX_VALUE;

            // Pick the span count whose column width is closest to the normal column width
            for (int spanCountIndex = 0; spanCountIndex < 9; ++spanCountIndex)
            {
                final int spanCount = defaultSpanCount + spanCountIndex;
                final int newColumnWidth = actualViewWidth / spanCount;
                final int delta = Math.abs(newColumnWidth - gridColumnNormalWidth);
                if (delta < minDelta)
                {
                    minDelta = delta;
                    bestSpanCount = spanCount;
                }
                else if (delta > lastDelta)
                {
                    break;
                }

                lastDelta = delta;
            }

            return bestSpanCount;
        }

        return defaultSpanCount;
    }

    protected final class SpanCountUpdater
        implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView)
        {
            this.recyclerView = recyclerView;
        }

        @Override public final void onGlobalLayout()
        {
            // The listener removes itself first, so it runs only once; the removal method was
            // renamed at Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // Calls the base setSpanCount so that the override does not overwrite columns with the
            // width-adjusted value.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(columns));
        }
    }
}
