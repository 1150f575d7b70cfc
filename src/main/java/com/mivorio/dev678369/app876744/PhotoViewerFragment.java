/*
 * Builds one viewer page from the arguments that newInstance stores: the title, the caption with
 * its visibility, and the asset path, whose photo the shared ImageLoader decodes. The caption flag
 * lives in the same bundle that setCaptionVisible writes, so whenever the view is built it shows
 * the latest choice. The loader is a plain field, not an argument, so onCreateView falls back to
 * the app's single loader when it is missing.
 */
package com.mivorio.dev678369.app876744;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption. A long press on the photo
 * opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captions_shown";

    private ImageLoader loader;
    /**
     * Null until onCreateView runs; setCaptionVisible checks it before touching the view.
     */
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsShown, ImageLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = view.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        captionView.setVisibility(args.getBoolean(ARG_CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        registerForContextMenu(photo);
        // A page that the pager restores after recreation was not handed the loader.
        if (loader == null) {
            loader = ImageLoader.getInstance(getActivity());
        }
        String asset = args.getString(ARG_ASSET_PATH);
        // The tag marks which asset this view waits for; ImageLoadTask sets the drawable only
        // while the tag still names that asset.
        photo.setTag(asset);
        BitmapDrawable drawable = loader.loadDrawable(asset, new ImageLoadTask(photo, asset));
        // A cache hit comes back at once, and clearing the tag stops any earlier pending callback
        // for this asset from setting the view again. On a miss the ImageLoadTask fills the photo
        // later, on the main thread.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        return view;
    }

    /**
     * May come before the view exists: the state is kept in the arguments, which the view reads.
     */
    public void setCaptionVisible(boolean show, boolean animate) {
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, show);
        if (captionView != null) {
            // The fade plays only on a live view; the visibility is set either way, so the final
            // state does not wait on the animation.
            if (animate) {
                captionView.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        show ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
            captionView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
