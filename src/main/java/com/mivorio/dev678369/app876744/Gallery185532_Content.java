/*
 * Shows the photos named in a string array as swipeable asset pages, each with a caption that one
 * menu item toggles for every live page, plus share and set-as-wallpaper actions reachable from
 * the options menu and a context menu. The adapter builds a viewer fragment per array entry and
 * keeps weak references by position for the caption toggle. Sharing copies the asset into private
 * storage behind a file provider. Setting a wallpaper checks storage permission, copies the asset
 * to public pictures, resolves a media-store URI and opens an attach-data chooser; a receiver
 * registered in onCreate confirms a direct wallpaper change.
 */
package com.mivorio.dev678369.app876744;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery185532_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    int pendingIndex = -1;
    /**
     * Static, so one helper is shared by every instance of this activity; here it is only asked
     * whether a banner is shown.
     */
    private static MivorioActivity.AdHelper activityHelper = new MivorioActivity.AdHelper();
    /**
     * When true, onCreate jumps to the page given by the index_position extra of the launching
     * intent.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once per instance from the feature flags; when false the wallpaper menu item and
     * context entry are not offered, and both wallpaper paths do nothing.
     */
    private boolean wallpaperSupported = !FeatureFlags.isWallpaperDisabled();
    /**
     * When false the share action is added to neither menu, and both share builders return null.
     */
    private boolean shareEnabled = true;
    /**
     * When false the captions menu item is removed; it also seeds captionsShown when there is no
     * saved state.
     */
    private boolean captionsEnabled = true;
    /**
     * Final, so the same receiver object that onCreate registers is the one onDestroy unregisters.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a direct setStream call and cleared either by the receiver after a wallpaper
     * change broadcast or when that call throws IOException.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption visibility for all pages; saved under CaptionState and passed to every
     * fragment the adapter creates.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Null until onCreate fetches it; getItem hands it to each new fragment, so pages must not be
     * built before onCreate sets it.
     */
    private ImageLoader contentLoader = null;
    PhotoViewPager pager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * Set to 2 by setAsWallpaper and used by the rationale dialog's request;
     * onRequestPermissionsResult matches on that same value.
     */
    private int permissionRequestCode;

    @Override
    protected final boolean hasBannerAd() {
        return activityHelper.hasBannerAd(this, "none");
    }

    @Override
    protected final int getActivityTheme() {
        // Swaps either unpinned detail theme for its pinned counterpart; any other theme from the
        // base class passes through unchanged.
        int theme = super.getActivityTheme();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }

        return theme;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery185532_activity_title);
    }

    @Override
    protected final void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setUpActivity();

        // A restored bundle wins over the default; a bundle without the key falls back to true,
        // not to captionsEnabled.
        if (savedInstanceState != null) {
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsShown = this.captionsEnabled;
        }

        this.contentLoader = ImageLoader.getInstance(this);
        // Registered here and unregistered in onDestroy, so the success toast can only appear
        // while this activity exists.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(this.wallpaperReceiver, filter);
        // captionsShown and contentLoader are already set at this point, so every fragment getItem
        // builds receives their final values.
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.pager = this.findViewById(R.id.pager);
        // 16 dp are converted to pixels through the display metrics. The int cast drops the
        // fraction.
        final int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics());
        this.pager.setPageMargin(margin);
        this.pager.setAdapter(this.pagerAdapter);
        // The listener is attached before the intent jump below, so that initial page change
        // reaches onPageSelected as well.
        this.pager.setOnPageChangeListener(this);
        if (this.useIntentIndex) {
            Bundle extras = this.getIntent().getExtras();
            // Stays -1 when there are no extras or no index_position key, and the pager then keeps
            // its default first page; false jumps without the scroll animation.
            int position = -1;
            if (extras != null) {
                position = extras.getInt("index_position", -1);
            }

            if (position != -1) {
                this.pager.setCurrentItem(position, false);
            }
        }

        // refreshAds repeats this same call to reload the banner into the content layout.
        AdBannerLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        AdBannerLoader.loadBanner(this, this.findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Copies the asset into filesDir under a timestamp name that keeps the extension; for example,
     * "a.jpg" at 1700000000000 ms becomes "1700000000000.jpg". The copy is then exposed through
     * the provider authority package name + ".provider". Returns null when sharing is off, the
     * path is empty, or anything throws; a throw also shows a toast naming the path.
     */
    private Intent createShareIntent(int position) {
        if (this.shareEnabled) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            String path = this.getPhotoPath(position);
            if (path != "") {
                // Takes everything from the last dot, dot included, so the copy keeps the asset's
                // file type.
                String extension = path.substring(path.lastIndexOf("."));
                String newFileName = System.currentTimeMillis() + extension;
                File f = new File(this.getFilesDir(), newFileName);

                // try-with-resources closes both streams whether the copy and provider call
                // succeed or throw.
                try (InputStream in = this.getAssets().open(path);
                     FileOutputStream out = new FileOutputStream(f)) {
                    byte[] buf = new byte[1024];

                    int len;
                    // Copies in 1024-byte chunks until read reports the end of the asset.
                    while ((len = in.read(buf, 0, 1024)) > 0) {
                        out.write(buf, 0, len);
                    }

                    Uri uri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", f);
                    // The read grant lets the receiving app open the content URI without any
                    // storage permission of its own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    return intent;
                } catch (Exception e) {
                    Toast.makeText(this, this.getString(R.string.unable_to_open_file, path), Toast.LENGTH_LONG).show();
                }
            }
        }

        return null;
    }

    /**
     * Wraps the share intent in a titled chooser; disabled sharing or a null share intent gives
     * null, which both callers check before starting an activity.
     */
    private Intent createShareChooser(int position) {
        if (this.shareEnabled) {
            Intent sharePhoto = this.createShareIntent(position);
            if (sharePhoto != null) {
                return Intent.createChooser(sharePhoto, this.getString(R.string.share_using));
            }
        }

        return null;
    }

    /**
     * Maps a page index to an asset path under the gallery folder; an out-of-range index or an
     * empty entry gives an empty string instead. For example index 0 with entry "a.jpg" gives
     * "Gallery185532/gallery_0/a.jpg".
     */
    private String getPhotoPath(int position) {
        String folder = "Gallery185532/gallery_0/";
        String[] photos = this.getResources().getStringArray(R.array.Gallery185532_photo_files);
        return position >= 0 && position < photos.length && photos[position] != "" ? folder + photos[position] : "";
    }

    /**
     * instantiateItem returns the fragment the adapter already holds for that position, or may
     * create one, so a page not yet shown can be reached. Out-of-range positions are ignored,
     * which covers position + 1 on the last page.
     */
    private void applyCaptionState(int position, boolean show, boolean animate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment) this.pagerAdapter.instantiateItem(this.pager, position);
            if (fragment != null) {
                fragment.setCaptionVisible(show, animate);
                return;
            }
        }

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag the page at position and the one to its right can both be visible, so both
        // get the current caption state without animation.
        this.applyCaptionState(position, this.captionsShown, false);
        this.applyCaptionState(position + 1, this.captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        this.pager.pageState = null;
        this.applyCaptionState(position, this.captionsShown, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflated items that are turned off are removed, then share is added in code as an
        // always-visible action with an icon.
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!this.captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!this.wallpaperSupported) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (this.shareEnabled) {
            MenuItem shareByAction = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareByAction != null) {
                shareByAction.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareByAction.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.captions:
                this.captionsShown = !this.captionsShown;
                // Only the current page animates the change; the loop below skips it so it is not
                // set a second time.
                int currentItem = this.pager.getCurrentItem();
                this.applyCaptionState(currentItem, this.captionsShown, true);
                // Only pages that are still alive in the adapter get the new caption state
                for (int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment fragment = null;
                    // destroyItem clears entries rather than removing them, so get can return null
                    // for a position whose fragment is gone.
                    WeakReference<Fragment> ref = this.pagerAdapter.fragmentRefs.get(i);
                    if (ref != null) {
                        fragment = ref.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if (i != currentItem && photoFragment != null) {
                        photoFragment.setCaptionVisible(this.captionsShown, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                this.setAsWallpaper();
                return true;
            case R.id.share:
                int shareItem = this.pager.getCurrentItem();
                // Shares the page shown at the moment the item is tapped.
                Intent shareChooser = this.createShareChooser(shareItem);
                if (shareChooser != null) {
                    this.startActivity(shareChooser);
                }
                return true;
            default:
                // Items not handled here, such as ones the base activity adds, go to the base
                // class.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Without storage permission it either shows a rationale dialog whose OK button asks for it,
     * or asks directly; the answer arrives in onRequestPermissionsResult. With the permission
     * already granted it applies the current page at once.
     */
    private void setAsWallpaper() {
        this.permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                this.showPermissionDialog(this.getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Only the positive button requests permission. The other button shares
                        // this listener and does nothing.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery185532_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Gallery185532_Content.this.permissionRequestCode);
                        }

                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            int currentPhotoIndex = this.pager.getCurrentItem();
            this.applyWallpaper(currentPhotoIndex);
        }

    }

    /**
     * One listener serves both buttons, so it must tell them apart by its which argument.
     */
    private void showPermissionDialog(String message, DialogInterface.OnClickListener listener) {
        (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array, or any result but a grant, leaves the wallpaper
                // unchanged. The page used is the one current when the result arrives, not when
                // the request was made.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int currentPhotoIndex = this.pager.getCurrentItem();
                    this.applyWallpaper(currentPhotoIndex);
                }
                break;
            default:
                // Request codes other than 2 go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Every entry uses item id 0, so the group id is what tells the entries apart: 1 is
        // wallpaper and 3 is share.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (this.wallpaperSupported) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (this.shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The action applies to the page the pager shows now.
        int photoIndex = this.pager.getCurrentItem();
        if (photoIndex != -1) {
            switch (item.getGroupId()) {
                case 1:
                    if (this.wallpaperSupported) {
                        this.setAsWallpaper();
                    }
                    break;
                // Group 2 is never added in onCreateContextMenu, but an item from it is still
                // consumed here.
                case 2:
                    break;
                // Although listed before case 3, default only runs for group ids other than 1, 2
                // and 3.
                default:
                    return super.onContextItemSelected(item);
                // Falls to the end of the switch, so a share item always returns true even when no
                // chooser is started.
                case 3:
                    if (this.shareEnabled) {
                        Intent shareIntent = this.createShareChooser(photoIndex);
                        if (shareIntent != null) {
                            this.startActivity(shareIntent);
                        }
                    }
            }

            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Sets the stream directly only before Gingerbread and when the helper reports no attach-data
     * support. Every other case goes through the ATTACH_DATA chooser. wallpaperPending is raised
     * before setStream so the WALLPAPER_CHANGED broadcast can show the success toast.
     */
    private void applyWallpaper(int currentIndex) {
        if (this.wallpaperSupported) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !AndroidVersionHelper.supportsAttachData()) {
                String fileName = this.getPhotoPath(currentIndex);
                if (fileName != "") {
                    try {
                        this.wallpaperPending = true;
                        InputStream input = this.getResources().getAssets().open(fileName);
                        WallpaperManager mgr = WallpaperManager.getInstance(this);
                        mgr.setStream(input);
                        input.close();
                    } catch (IOException e) {
                        // Clearing the flag on failure keeps a later, unrelated wallpaper change
                        // from showing the success toast.
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                this.setWallpaperViaIntent(currentIndex);
            }

        }
    }

    /**
     * Copies the photo into the public pictures folder, gets a media-store URI for the copy and
     * offers it to any app that accepts ATTACH_DATA. When no app can handle the chooser, it either
     * shows the helper's notice or sets the wallpaper straight from the asset.
     */
    private void setWallpaperViaIntent(int currentIndex) {
        if (this.wallpaperSupported) {
            String imageUrl = this.getPhotoPath(currentIndex);
            if (imageUrl != "") {
                Uri uri = this.saveImageToPictures(currentIndex, this.wallpaperSupported);
                Uri wallpaperUri = findOrInsertMediaUri(this, new File(uri.getPath()));
                if (wallpaperUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(wallpaperUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Read and write grants let the chosen app open the media-store URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        this.startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (AndroidVersionHelper.shouldShowNotice()) {
                            AndroidVersionHelper.showNotice(this);
                        } else {
                            try {
                                if (imageUrl != "") {
                                    this.wallpaperPending = true;
                                    InputStream input = this.getResources().getAssets().open(imageUrl);
                                    WallpaperManager mgr = WallpaperManager.getInstance(this);
                                    mgr.setStream(input);
                                    input.close();
                                }
                            } catch (NullPointerException npe) {
                            } catch (IOException ioe) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Looks up the image in the external media store by its absolute path in the _data column and
     * returns that row's content URI. With no match but an existing file it inserts a row holding
     * only _data and returns the new URI; otherwise null. For example a row with _id 42 gives
     * EXTERNAL_CONTENT_URI followed by "/42".
     */
    private static Uri findOrInsertMediaUri(final Context ctx, File file) {
        String path = file.getAbsolutePath();
        ContentResolver resolver = ctx.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{path}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int imageId = cursor.getInt(cursor.getColumnIndex("_id"));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
            } else if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put("_data", path);
                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        } finally {
            // The finally block closes the cursor on every return path, including the insert
            // branch.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Uri saveImageToPictures(int wallpaperIndex, boolean saveWallpaper) {
        String targetUrl = this.getPhotoPath(wallpaperIndex);
        File destFile = null;
        if (targetUrl != "") {
            Uri uri = Uri.parse(targetUrl);
            if (uri != null) {
                String fileName = uri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                String prefix;
                // The only caller passes wallpaperSupported, which is true on that path, so the
                // copy is named "wallpaper" plus the asset's extension, for example wallpaper.jpg.
                if (saveWallpaper) {
                    if (fileName != null && !"".equals(fileName)) {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        prefix = "wallpaper";
                    } else {
                        prefix = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (fileName != null && !"".equals(fileName)) {
                    prefix = fileName;
                } else {
                    prefix = "image";
                    extension = ".jpg";
                }

                File destDir;
                // From Froyo on the platform is asked for the public pictures directory; older
                // releases build a Pictures path under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Candy Wallpaper");
                } else {
                    destDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Candy Wallpaper");
                }

                if (!destDir.exists()) {
                    // mkdirs also creates any missing parent directories.
                    destDir.mkdirs();
                }

                String uniqueImageUrl = destDir.getAbsolutePath();
                if (uniqueImageUrl != null) {
                    uniqueImageUrl = uniqueFileUrl(uniqueImageUrl, prefix, extension);
                }

                Uri destUri = null;
                if (uniqueImageUrl != null) {
                    destUri = Uri.parse(uniqueImageUrl);
                    if (destUri != null) {
                        destFile = new File(destUri.getPath());
                    }
                }

                if (destFile != null) {
                    try {
                        // openFd works only for assets stored uncompressed in the package; a
                        // compressed asset throws an IOException, which the catch below handles.
                        AssetFileDescriptor wallpaperDescriptor = this.getResources().getAssets().openFd(targetUrl);
                        copyAssetToFile(wallpaperDescriptor, destFile);
                        // The scan broadcast lets the media store index the new file.
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is not offered; the user is told the wallpaper failed.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return destUri;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    private static String uniqueFileUrl(String directory, String prefix, String extension) {
        String fileName = prefix + extension;

        File dest;
        int suffix = 0;
        for (dest = new File(directory, fileName); dest.exists(); dest = new File(directory, fileName)) {
            ++suffix;
            fileName = prefix + suffix + extension;
        }

        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Streams the descriptor's bytes into dest through an 8 KB buffer, printing and rethrowing any
     * read, write or close failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File dest) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(source.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(dest));

            while (true) {
                int len;
                if ((len = inputStream.read(buffer)) == -1) {
                    // Returning from inside try still runs finally, which closes both streams;
                    // closing the buffered output writes out its remaining bytes.
                    return;
                }

                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Written under the same key that onCreate and onRestoreInstanceState read.
            savedInstanceState.putBoolean("CaptionState", this.captionsShown);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Sets the flag again from the saved key; onCreate has already done the same whenever
            // a bundle exists.
            this.captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected final boolean isBackEnabled() {
        return true;
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    /**
     * Reacts to every system wallpaper change but only toasts when this activity raised
     * wallpaperPending, then clears it so one request gives one toast.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery185532_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery185532_Content.this.wallpaperPending = false;
            }

        }
    }

    /**
     * Page count and content come from the photo string arrays on each call. fragmentRefs maps a
     * position to a weak reference to its current fragment, so the map never keeps a fragment
     * alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final int getCount() {
            String[] fileNames = Gallery185532_Content.this.getResources().getStringArray(R.array.Gallery185532_photo_files);
            return fileNames.length;
        }

        @Override
        public final Fragment getItem(int position) {
            Resources res = Gallery185532_Content.this.getResources();
            if (res != null) {
                String[] fileNames = res.getStringArray(R.array.Gallery185532_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery185532_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery185532_photo_captions);
                // The three arrays are indexed together, so titles and captions need at least as
                // many entries as file names.
                if (fileNames != null && titles != null && captions != null) {
                    String path = "Gallery185532/gallery_0/" + fileNames[position];
                    // Each new page starts with the activity's current caption state, so pages
                    // built after a toggle already match it.
                    return PhotoViewerFragment.newInstance(path, titles[position], captions[position], Gallery185532_Content.this.captionsShown, Gallery185532_Content.this.contentLoader);
                }
            }

            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The map entry stays but its reference is cleared, so later lookups for this position
            // yield null until the page is built again.
            WeakReference<Fragment> ref = this.fragmentRefs.get(position);
            if (ref != null) {
                ref.clear();
            }

        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment already held for the position or creates one through
            // getItem.
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment f = (PhotoViewerFragment) fragment;
                // Any older reference for the position is cleared before the new one replaces it.
                WeakReference<Fragment> ref = this.fragmentRefs.get(position);
                if (ref != null) {
                    ref.clear();
                }

                this.fragmentRefs.put(position, new WeakReference<Fragment>(f));
            }

            return fragment;
        }
    }
}
