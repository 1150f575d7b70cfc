/*
 * Shows a grid of bundled image assets and lets the user open one, share it, or set it as
 * wallpaper. At creation it registers a wallpaper-change receiver, sizes square grid cells from
 * the display and attaches a PhotoAdapter whose view holders send taps to openPhoto and
 * long-presses to a context menu. The menu's group id picks the action and its item id carries the
 * adapter position, which onContextItemSelected maps to an asset path. Setting wallpaper either
 * streams the asset straight to WallpaperManager or copies it to the public Pictures folder,
 * registers it with MediaStore and offers it through a 'Set As' chooser, with wallpaperPending
 * telling the receiver whether to confirm.
 */
package com.mivorio.dev678369.app876744;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery185532 extends MivorioActivity implements PhotoClickListener {
  /**
   * Shared by every instance; only asked whether this screen shows a banner.
   */
  private static MivorioActivity.AdHelper mivorioHelper = new MivorioActivity.AdHelper();
  /**
   * Read once when the class loads, so a flag change takes effect only in a new process; it gates
   * the menu entry, the permission flow and both wallpaper paths.
   */
  private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  private static boolean shareEnabled = true;
  PhotoAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  /**
   * -1 means not yet set; onCreate then fills it from OptionsMenuActions.
   */
  int sourceIndex = -1;  
  /**
   * Photo position held across the permission request so onRequestPermissionsResult can act on it.
   */
  private int selectedPosition = -1;
  /**
   * Request code for the storage permission; it is set to 2, the code onRequestPermissionsResult
   * handles.
   */
  int pendingPermissionRequest;
  /**
   * True only between starting a direct WallpaperManager write and the change broadcast or a
   * failure, so the receiver toasts only for wallpapers set here.
   */
  private boolean wallpaperPending = false;
  /**
   * Registered in onCreate and unregistered in onDestroy; these two calls must stay paired or the
   * second throws or the receiver leaks.
   */
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  /**
   * Side in pixels of each square thumbnail, computed in onCreate and passed to the adapter.
   */
  private int columnWidth = 0;
  private int spanCount = 0;
  /**
   * 0 selects a list, 1 a grid with spacing; any other value falls back to a list.
   */
  private int layoutMode = 1;

  @Override
  protected final boolean hasBannerAd() {
		return mivorioHelper.hasBannerAd(this, "none");
	}

  @Override
  public final String [] getActivityClasses() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected final String getActivityTitle() {
    return getString(R.string.Gallery185532_activity_title);
  }  

  @Override
  protected final void setContentLayout() {
    setContentView(R.layout.photo_index_main);
  }
    

  @Override
	public void onCreate(Bundle savedInstanceState) {    
		super.onCreate(savedInstanceState);
    
    // Register for wallpaper events.
    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Done before setUpActivity so a wallpaper change from this screen is never missed.
    registerReceiver(wallpaperReceiver, filter);
    
    // Get the sourceIndex if not already provided.
    if (sourceIndex == -1) {
      sourceIndex = OptionsMenuActions.getSourceIndex(this);
    }
    
    setUpActivity();
            
    recyclerView = findViewById(R.id.recycler);      
    if (recyclerView != null) {
      
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      // Cells are about a third of the shorter display side, so at least three fit across.
      columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);    
      // Rounds the column count up so the columns fill the width. For 1080x1000: min(360,333)=333,
      // 1080/333=3, 3 < 3.24 so 4 spans, then width 1080/4=270. For 1080x1920: 360, 3 spans
      // exactly, width stays 360.
      spanCount = display.getWidth() / columnWidth;
      if (spanCount < (double) display.getWidth() / columnWidth) {
        spanCount++;
      }
      // Widens the cells back so spanCount of them fill the display with no leftover strip.
      columnWidth = display.getWidth() / spanCount;
      recyclerView.setHasFixedSize(true);
      
      switch (layoutMode) {
        case 0:
          layoutManager = new LinearLayoutManager(this);          
          break;
        case 1:
          layoutManager = new GridLayoutManager(this, spanCount);                    
          break;
        default:
          layoutManager = new LinearLayoutManager(this);
          break;  
      }
      recyclerView.setLayoutManager(layoutManager);
      
      // The activity is both context and click listener, so taps land in openPhoto.
      adapter = new PhotoAdapter(this, columnWidth, this);
      if (layoutMode == 1) {
        // Spacing is added only for the grid layout.
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
      }
      recyclerView.setAdapter(adapter);
            
    }
	  // Loads the banner into the content ad container once the layout exists.
	  AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout));
  }
  
  @Override
  public void onDestroy() {
      super.onDestroy();
      
      // Remove the receiver for wallpaper events.
      unregisterReceiver(wallpaperReceiver);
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

  @Override
	public final void refreshAds() {
		super.refreshAds();
	  // Reloads the content banner after the base class refresh so both ad areas update.
	  AdBannerLoader.loadBanner(this, findViewById(R.id.contentAdLayout));
	}

  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int i = item.getItemId();
    // The item id carries the adapter position set in onCreateContextMenu. NO_POSITION means the
    // row had no position when the menu opened.
    if (i != RecyclerView.NO_POSITION) {
      // Group ids match those set in PhotoViewHolder.onCreateContextMenu: 1 is wallpaper, 3 is
      // share; group 2 is accepted and ignored.
      switch (item.getGroupId()) {
        case 1:
          // Set as Wallpaper
          if (wallpaperEnabled) {
            // Position and request code are stored first because the permission answer arrives
            // later in onRequestPermissionsResult.
            pendingPermissionRequest = 2;
            selectedPosition = i;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
              // When the system says a rationale is due, a dialog explains why and requests only
              // on OK; otherwise it requests at once with code 2.
              if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                  public final void onClick(DialogInterface dialog, int id) {
                    // On OK, request the permission
                    if (id == DialogInterface.BUTTON_POSITIVE) {
                      ActivityCompat.requestPermissions(
                          Gallery185532.this,
                          new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                          pendingPermissionRequest);
                    }
                    // On cancel, just do nothing
                  }
                };     
								new AlertDialog.Builder(this)
										.setMessage(message)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create()
										.show();
              } else {
                // No rationale needed, request the permission directly
                ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
              }
            } else {
              // Permission already held, so the wallpaper is set without asking.
              setAsWallpaper(i);
            }
          }
          break;
        case 2:
          break;
        case 3:
          // Share
          if (shareEnabled) {
            // Stays null when no path is found, so no chooser starts.
            Intent intent = null;
            Intent sendIntent = new Intent(Intent.ACTION_SEND);      
            sendIntent.setType("image/jpeg");
            String path = getPhotoPath(i);
            if (path != "") {
              // The share URI points at the app's file-asset provider with the asset path
              // appended, so the receiving app reads the file from that provider.
              Uri uri = Uri.parse("content://com.mivorio.dev678369.app876744.provider.FileAssetProvider/" + path);
              sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
              // A chooser makes the user pick the target app each time.
              intent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
            if (intent != null) {
              startActivity(intent);
            }
          }
          break;          
        default:
          return super.onContextItemSelected(item);
      }
      return true;
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
      // Only code 2, the storage request, is handled here; other codes go to the base class.
      switch (requestCode) {
          case 2: {
              // WRITE_EXTERNAL_STORAGE
              if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                  // Uses the position saved before the request; if the permission is denied
                  // nothing happens.
                  setAsWallpaper(selectedPosition);
              } 
              return;
          }
          default:
              super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }
 
  /**
   * Maps a position to an asset path under Gallery185532/gallery_0/ using the photo_files array,
   * e.g. entry "a.jpg" gives "Gallery185532/gallery_0/a.jpg". A position past the array end
   * throws.
   */
  private String getPhotoPath(int i) {
    String path = "";
    String[] photoFiles = getResources().getStringArray(R.array.Gallery185532_photo_files);    
    String file = photoFiles[i];
    if (file != "") {
      path = "Gallery185532/gallery_0/" + file;
    }
    return path;
  }
  
  private void setAsWallpaper(int i) {
    // Set the wallpaper directly. The wallpaper receiver confirms to the user when the wallpaper is set.
    if (wallpaperEnabled) {
      // The direct stream path is used only below Gingerbread when the helper reports no
      // attach-data support; all other devices go through setAsImage.
      if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && (!AndroidVersionHelper.supportsAttachData())) {
        // Use legacy set wallpaper method.
        String path = getPhotoPath(i);
        if (path != "") {
          try {
            // Set before writing so the change broadcast, which may come during setStream, is
            // confirmed.
            wallpaperPending = true;
            InputStream wallpaperStream = getResources().getAssets().open(path);
            WallpaperManager manager = WallpaperManager.getInstance(Gallery185532.this);
            manager.setStream(wallpaperStream);
            // Reached only if setStream succeeds; an IOException from it skips this close.
            wallpaperStream.close();
          } catch (IOException e) {
            // Cleared so a later unrelated wallpaper change is not confirmed.
            wallpaperPending = false;
            Toast.makeText(Gallery185532.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }        
      } else {
        setAsImage(i);
      }
    }
  }
  
  private void setAsImage(int i) {
    if (wallpaperEnabled) {
      // Set the wallpaper imagery thru the standard Android 'Set As...' intent. 
      // If there is no registered activity available for the 'Set As...' intent then revert to using native wallpaper setting functions.
      String path = getPhotoPath(i);
      if (path != "") {
        // Copies the asset to public storage first, because a chooser target can only open files
        // outside the APK.
        Uri uri = buildWallpaperUri(i, wallpaperEnabled);
        // Turns the file URI into a MediaStore content URI; null leaves the method without action.
        uri = Gallery185532.getMediaUri(this, new File(uri.getPath()));
        if (uri != null) {
          Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);      
          intent.setDataAndType(uri, "image/*");
          intent.putExtra("mimeType", "image/*");
          // Lets the chosen app open the image URI.
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));          
          // The chooser is started in a new task.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          try {
            startActivity(intent);
          } catch (ActivityNotFoundException e) {
            // When no app handles 'Set As', the helper either shows its notice or the asset is
            // streamed straight to WallpaperManager as in setAsWallpaper.
            if (AndroidVersionHelper.shouldShowNotice()) {
              AndroidVersionHelper.showNotice(this);
            } else {
              try {
                // If an image cannot be set then revert to using native wallpaper setting function.
                if (path != "") {
                  try {
                    wallpaperPending = true;
                    InputStream wallpaperStream = getResources().getAssets().open(path);
                    WallpaperManager manager = WallpaperManager.getInstance(Gallery185532.this);
                    manager.setStream(wallpaperStream);
                    wallpaperStream.close();
                  } catch (IOException ex) {
                    wallpaperPending = false;
                    Toast.makeText(Gallery185532.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }        
              } catch (NullPointerException ex) {
                // No valid URI was available so no wallpaper action can be attempted.
              }
            }
          }
        }
      }
    }
  }
  
  /**
   * Returns the MediaStore content URI for a file path: an existing row is found by its DATA
   * column, else a new row is inserted when the file exists, else null.
   */
  private static Uri getMediaUri(Context context, File image) {
    String path = image.getAbsolutePath();
    Uri uri = null;
    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[] {path}, null);

    // moveToFirst is false for an empty result, so only a real match builds the URI from its _ID,
    // e.g. id 42 gives EXTERNAL_CONTENT_URI/42.
    if (cursor != null && cursor.moveToFirst()) {
     int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
     uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    } else {
     if (image.exists()) {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.DATA, path);

      // Inserting only the DATA path registers the copied file so it has a content URI.
      uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
     }
    }
    // The cursor is closed on both branches before returning.
    if (cursor != null) {
     cursor.close();
    }
    return uri;
   }  

  /**
   * Copies the asset at photoIndex into a fixed subfolder of the public Pictures directory and
   * returns its file URI, or null when no path or file can be made. The copy is also handed to the
   * media scanner.
   */
  private Uri buildWallpaperUri(int photoIndex, boolean asWallpaper) {
    
    Uri wallpaperUri = null;    
    String path = getPhotoPath(photoIndex);
    
    if (path != "") {
      Uri uri = Uri.parse(path);
      if (uri != null) {      
        String filename = uri.getLastPathSegment();
        // The extension is taken from the last dot of the asset name, e.g. "a.png" gives ".png".
        String extension = filename.substring(filename.lastIndexOf("."));          
        // For wallpapers the base name becomes "wallpaper", keeping the extension, so copies are
        // wallpaper.png, wallpaper1.png and so on.
        if (asWallpaper) {
          if ((filename != null) && (!"".equals(filename))) {
            extension = filename.substring(filename.lastIndexOf("."));
            filename = "wallpaper";
          } else {
            filename = "wallpaper";
            extension = ".jpg";          
          }
        } else {
          if ((filename == null) || ("".equals(filename))) {
            filename = "image";
            extension = ".jpg";          
          }
        }
        File file = null;
        File dir = null;
        String fileUri = null;
        // From Froyo the public Pictures directory is resolved by the platform. Before that it is
        // built from the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Candy Wallpaper");
        } else {
          dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Candy Wallpaper");
        }
        // mkdirs makes any missing parent folders; its result is not checked.
        if (!dir.exists()) {
          dir.mkdirs();
        }
        String directoryUri = dir.getAbsolutePath();
        if (directoryUri != null) {
        
          // Picks a name not yet present in the folder so earlier copies are kept.
          fileUri = uniqueFileUri(directoryUri, filename, extension);
          
          if (fileUri != null) {
            wallpaperUri = Uri.parse(fileUri);                         
            if (wallpaperUri != null) { 
              file = new File(wallpaperUri.getPath());
            }
          }
        }
         
        // file is set only when a URI was built, so no copy is tried without a target.
        if (file != null) {
          
          try {
            AssetFileDescriptor afd= getResources().getAssets().openFd(path);
            copyAsset(afd, file);
            // Asks the media scanner to index the new file so galleries and MediaStore can see it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri);
            sendBroadcast(intent);
          } catch (IOException e) {
            e.printStackTrace();        
            // A partial copy is not offered; the user is told the wallpaper failed.
            file.delete();
            Toast.makeText(Gallery185532.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }
        }
      }
    }
    return wallpaperUri;
  }

	private static String uniqueFileUri(String directoryUri, String filename, String extension) {
		int i = 0;
		String newFilename = filename + extension;
		File file = new File(directoryUri, newFilename);			
		while (file.exists()) {
		  i++;
		  newFilename = filename + String.valueOf(i) + extension;
			file = new File(directoryUri, newFilename);			
		}
		return "file://" + directoryUri + File.separator + newFilename;
	}
		
	/**
	 * Streams the asset to the file in 8 KB chunks; IOExceptions are printed and rethrown so the
	 * caller can delete the file and report failure.
	 */
	private static void copyAsset(final AssetFileDescriptor afd, final File file) throws IOException {
	  InputStream in = null;
	  OutputStream out = null;
	  byte[] buf = new byte[8192];
	  int len = 0;
	  try {
	    in = new BufferedInputStream(afd.createInputStream());
	    out = new BufferedOutputStream(new FileOutputStream(file));
	    // read returns -1 at end of stream; only the len bytes read are written.
	    while ((len = in.read(buf)) != -1) {
	      out.write(buf, 0, len);
	    }
	  } catch (IOException e) {
	    e.printStackTrace();
	    throw e;
	  } finally {
	    // Both streams are closed in finally so the output is flushed even after a read error.
	    try {
	      if (in != null)
	        in.close();
	      if (out != null)
	        out.close();
	    } catch (IOException e) {
	      e.printStackTrace();
	      throw e;
	    }
	  }
	}
			
  @Override
  protected final boolean isBackEnabled() {
    return false;
  }

  @Override
  protected final String getScreenName() {
  		return "Photo Index";
  }

  @Override
  public final void openPhoto(int index) {
    try {
    	// The detail activity is found by name at run time; if the class is absent the tap does
    	// nothing.
    	Class contentClass = Class.forName("com.mivorio.dev678369.app876744.Gallery185532_Content");
      Intent activityIntent = new Intent(Gallery185532.this, contentClass);
      // CLEAR_TOP reuses an existing detail activity above this one instead of stacking another.
      activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The detail screen reads the chosen position from "index_position".
      activityIntent.putExtra("index_position", index);
			ActivityStarter.start(Gallery185532.this, activityIntent);
    } catch (ClassNotFoundException e) {
      // The content activity is not available.
    }
  }

  /**
   * Listens for system wallpaper changes and confirms only those started here, using the
   * activity's wallpaperPending flag.
   */
  final class WallpaperReceiver extends BroadcastReceiver {
      @Override
      public final void onReceive(Context context, Intent intent) {
          if (wallpaperPending) {
              // Confirm to the user that their wallpaper has been set.
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperPending = false;
          }
      }
  }
  
  /**
   * Binds one thumbnail per entry of the photo_index_files array; the actions use the photo_files
   * array at the same position.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private ImageLoader imageLoader = null;
    private PhotoClickListener listener;
    String[] photoFiles;
    int photoIndexRes = R.array.Gallery185532_photo_index_files;
    private int thumbSize;
    Resources resources;
   
    public PhotoAdapter(Context context, int width, PhotoClickListener listener) {
      inflater = LayoutInflater.from(context);
      imageLoader = ImageLoader.getInstance(context);
      resources = context.getResources();
      photoFiles = resources.getStringArray(photoIndexRes);
      // Thumbnail side in pixels, handed to each view holder to make its image square.
      thumbSize = width;
      this.listener = listener;
    }

    @Override
    public final int getItemCount() {
      return photoFiles.length;
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);
      return new PhotoViewHolder(view, thumbSize, listener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
      if ((holder != null) && (holder.thumbnail != null)) {
        // Thumbnails come from the same asset folder as the full images.
        String asset = "Gallery185532/gallery_0/" + photoFiles[i];
        ImageLoadTask loader = new ImageLoadTask(holder.thumbnail, asset);
        // The asset path is tagged on the view before loading and cleared only when a drawable is
        // returned at once; otherwise the ImageLoadTask handed to the loader stays responsible for
        // this view.
        holder.thumbnail.setTag(asset);
        BitmapDrawable drawable = imageLoader.loadDrawable(asset, loader);
        if (drawable != null) {
          holder.thumbnail.setImageDrawable(drawable);
          holder.thumbnail.setTag(null);
        }
      }
    }
          
    /**
     * Forwards taps and long-presses for one cell to the activity, reading its position when the
     * event happens.
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      ImageView thumbnail = null;
      private PhotoClickListener clickListener;
      public PhotoViewHolder(View view, int width, PhotoClickListener listener) {
        super(view);
        clickListener = listener;
        view.setOnClickListener(this);
        // Without any enabled action no context menu is attached, so a long-press shows nothing.
        if ((wallpaperEnabled) || (shareEnabled)) {
          view.setOnCreateContextMenuListener(this);
        }
        thumbnail = view.findViewById(R.id.thumbnail);
        if (thumbnail != null) {
          // Forces a square width-by-width thumbnail matching the grid's column width.
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(width, width));                                        
        }
      }
      
      @Override
      public final void onClick(View view) {
        if (clickListener != null) {
          // The position is read at click time and may be NO_POSITION if the item is being
          // removed; it is passed on unchecked.
          int position = getAdapterPosition();
          clickListener.openPhoto(position);
        }
      }
            
      @Override
      public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The position becomes each menu item's id, and the group id names the action for
        // onContextItemSelected.
        int position = getAdapterPosition();
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
          menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
          menu.add(3, position, 0, R.string.photo_context_menu_share);
        }
      }
    }
  }
}
