package com.mivorio.dev678369.app876744;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.support.v7.preference.PreferenceViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * Gives the page's photo a blank bitmap of the given size, measures the page at exactly 400 by
     * 600 px and returns the photo's measured width and height.
     */
    private static int[] measuredPhoto(View page, int width, int height) {
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        photo.setImageDrawable(new BitmapDrawable(page.getResources(), Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        page.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        return new int[]{photo.getMeasuredWidth(), photo.getMeasuredHeight()};
    }

    @Test
    public void aspectRatioImageViewFitsItsDrawableUnderTheRatioParentsCap() {
        Context context = RuntimeEnvironment.getApplication();
        View page = LayoutInflater.from(context).inflate(R.layout.photo_viewer_page, new FrameLayout(context), false);
        page.setLayoutParams(new FrameLayout.LayoutParams(400, 600));
        // 384 x 584 inside the page's padding; the photo may take 0.75 of the page's 600 height.
        assertEquals(384, measuredPhoto(page, 320, 240)[0]);
        // For 320 x 240, the full width of 384 gives a height of 384 * 240 / 320 = 288, under the
        // cap.
        assertEquals(288, measuredPhoto(page, 320, 240)[1]);
        // At full width the 100 x 200 drawable would be 768 high, over the 450 cap, so the height
        // stops at 450 and the 1:2 ratio gives a width of 225.
        assertEquals(225, measuredPhoto(page, 100, 200)[0]);
        assertEquals(450, measuredPhoto(page, 100, 200)[1]);

        // In a window, with no ancestor carrying the ratio parent's id, no cap applies.
        Activity activity = Robolectric.setupActivity(Activity.class);
        View loose = LayoutInflater.from(activity).inflate(R.layout.photo_viewer_page, null);
        loose.setId(View.NO_ID);
        activity.setContentView(loose);
        // Uncapped, the same tall drawable now takes the whole 584 px inner height instead of
        // stopping at 450.
        assertEquals(584, measuredPhoto(loose, 100, 200)[1]);
    }

    @Test
    public void recyclerControlsFollowTheirWindowAndWidth() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(activity, 3);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(new Gallery185532.PhotoAdapter(activity, 100, null));
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        root.addView(recycler, new FrameLayout.LayoutParams(1000, 500));
        // Idling the main looper lets layout run, so the manager can adjust to the 1000 px width.
        shadowOf(activity.getMainLooper()).idle();
        // Normal column width 600 / 3 = 200; 1000 / 5 = 200.
        assertEquals(5, layoutManager.getSpanCount());

        root.removeView(recycler);
        // Removing the view from the window also drops its adapter.
        assertNull(recycler.getAdapter());
        // Attached again, it starts from its default 3 columns, not from the 5 it adjusted to.
        root.addView(recycler);
        // The view keeps its 1000 px layout params, so the count comes out at 5 again.
        assertEquals(5, layoutManager.getSpanCount());
    }

    @Test
    public void checkboxPreferenceTitleMayWrap() {
        Context context = RuntimeEnvironment.getApplication();
        CustomCheckboxPreference preference = new CustomCheckboxPreference(context);
        View view = LayoutInflater.from(context).inflate(preference.getLayoutResource(), new FrameLayout(context), false);
        TextView title = (TextView) view.findViewById(android.R.id.title);
        // Forcing single-line first shows that binding, not the layout, turns it off.
        title.setSingleLine(true);
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(view));
        assertFalse(title.isSingleLine());
    }

    @Test
    public void glideStartsWithTheAppsModule() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // Glide.get builds the instance on first use, so this checks the decode format it was set
        // up with.
        assertSame(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.callInstanceMethod(glide, "getDecodeFormat"));
    }

    /** An ad network whose ad shows or not, and that counts the runs of the pending action. */
    static final class Interstitial extends InterstitialHelperBase {
        final int mode;
        final boolean shows;
        int runs;
        /**
         * Stays -1 until tryShowAd is called, then holds the run count at that moment, which shows
         * whether the action ran before the ad was tried.
         */
        int runsBeforeTry = -1;

        Interstitial(int mode, boolean shows) {
            this.mode = mode;
            this.shows = shows;
            // The overrides below read mode and shows, so both are set before showAd runs; each
            // instance goes through its ad cycle as it is built.
            showAd(new Runnable() {
                public void run() {
                    runs++;
                }
            });
        }

        protected boolean isAdAvailable() {
            return shows;
        }

        protected boolean isReady() {
            return shows;
        }

        protected boolean tryShowAd() {
            runsBeforeTry = runs;
            return shows;
        }

        protected boolean displayAd(Activity activity) {
            return shows;
        }

        protected int getState() {
            return mode;
        }

        protected void requestAd() {
        }
    }

    @Test
    public void interstitialRunsItsActionOnceWhenItsModeSays() {
        Interstitial before = new Interstitial(InterstitialMode.RUN_BEFORE, true);
        // RUN_BEFORE: the action has run once by the time the ad is tried, and a later dismissal
        // adds no second run.
        assertEquals(1, before.runsBeforeTry);
        before.onAdDismissed();
        assertEquals(1, before.runs);

        Interstitial afterShow = new Interstitial(InterstitialMode.RUN_AFTER_SHOW, true);
        // RUN_AFTER_SHOW: nothing has run when the ad is tried, and the action runs once after it
        // shows, without any dismissal.
        assertEquals(0, afterShow.runsBeforeTry);
        assertEquals(1, afterShow.runs);

        Interstitial onDismiss = new Interstitial(InterstitialMode.RUN_ON_DISMISS, true);
        // RUN_ON_DISMISS ignores a failure and runs only on the first dismissal.
        onDismiss.onAdFailed();
        assertEquals(0, onDismiss.runs);
        onDismiss.onAdDismissed();
        onDismiss.onAdDismissed();
        assertEquals(1, onDismiss.runs);

        Interstitial onFail = new Interstitial(InterstitialMode.RUN_ON_DISMISS_OR_FAIL, true);
        // RUN_ON_DISMISS_OR_FAIL runs on the failure, and the dismissal that follows adds no
        // second run.
        assertEquals(0, onFail.runs);
        onFail.onAdFailed();
        onFail.onAdDismissed();
        assertEquals(1, onFail.runs);

        // When the ad cannot show, RUN_ON_DISMISS still runs the action once, with no dismissal.
        assertEquals(1, new Interstitial(InterstitialMode.RUN_ON_DISMISS, false).runs);
    }

    @Test
    public void audioReceiverTakesOnlyAPauseWhileAwaitingAudio() {
        InterstitialHelperBase.awaitingAudio = true;
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        Context context = RuntimeEnvironment.getApplication();
        // A Playing state leaves the flag set; only the Paused state clears it.
        receiver.onReceive(context, new Intent("").putExtra("", AudioService.PlaybackState.Playing.name()));
        assertTrue(InterstitialHelperBase.awaitingAudio);
        receiver.onReceive(context, new Intent("").putExtra("", AudioService.PlaybackState.Paused.name()));
        assertFalse(InterstitialHelperBase.awaitingAudio);
    }

    @Test
    public void audioItemComesBackThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        // The item is read by CREATOR from the fresh parcel, then written back into it; rewinding
        // to position 0 lets readParcelable read it again.
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        parcel.recycle();
    }
}
