/*
 * Serves files from the app's assets through content URIs, read-only. The URI path minus its
 * leading slash is used as the asset path for both querying and opening. query reports a display
 * name, MIME type and data column, plus the size when the asset's descriptor gives a nonzero
 * length. insert, delete and update change nothing. Every asset is typed as image/jpeg whatever
 * its contents.
 */
package com.mivorio.dev678369.app876744;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider
    extends ContentProvider
{
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath().substring(1);
        AssetFileDescriptor fd = null;
        long length = 0;
        if (path != null) {
            try {
                // The descriptor is opened only to read the length and is closed in finally; if
                // opening fails, the length stays 0.
                fd = assetManager.openFd(path);
                if (fd != null) {
                    length = fd.getLength();
                }
            } catch (IOException e) {
                length = 0;
            } finally {
                if (fd != null) {
                    try { fd.close(); } catch (IOException e) {}
                }
            }
        }

        String columns[];
        // A length of 0 is treated as an unknown size, so the SIZE column is left out instead of
        // reporting 0.
        if (length == 0) {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        } else {
            columns = new String[]{
                    OpenableColumns.DISPLAY_NAME,
                    OpenableColumns.SIZE,
                    MediaStore.MediaColumns.MIME_TYPE,
                    MediaStore.MediaColumns.DATA
            };
        }

        MatrixCursor cursor = new MatrixCursor(columns);
        if (length == 0) {
            // The DATA column holds the last path segment, not a file system path.
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        } else {
            cursor.addRow(new Object[]{
                    uri.getLastPathSegment(),
                    length,
                    "image/jpeg",
                    uri.getLastPathSegment()
            });
        }

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // return image/jpeg for everything
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        // not supported
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // not supported
        return null;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {

        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // The asset is opened without regard to mode, and the descriptor is returned open
                // to the caller.
                return assetManager.openFd(path);
            } catch (IOException e) {
                // Any failure to open becomes a FileNotFoundException, the only checked exception
                // the signature allows.
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
        }

        throw new FileNotFoundException(unableToOpenMessage(uri));
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {

        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // Same lookup as openAssetFile; mimeTypeFilter and opts do not change which asset
                // is opened.
                return assetManager.openFd(path);
            } catch (IOException e) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
        }

        throw new FileNotFoundException(unableToOpenMessage(uri));
    }
    /**
     * Builds the localized error text from a string resource formatted with the URI, going through
     * the application instance because this static helper has no Context of its own.
     */
    private static String unableToOpenMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }
}
