/*
 * Serves content URIs for the app under test, in place of the device's picker, gallery, camera and
 * media store. add inserts an item under an authority and writes its bytes. insert hands out a
 * fresh id and an empty file, as when the app asks for a photo URI. query, getType and openFile
 * then return the name, size, path, type and contents. Metadata lives in a map keyed by URI
 * string, and the bytes live in a file under the cache directory.
 */
package com.st.liferaydocumentmanager;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays the device's part in the tests: the documents that the system's file picker, gallery and
 * camera hand out, and the media store that the app inserts photos into. Each item is a file with
 * a display name and a type.
 */
public class DeviceStorageProvider extends ContentProvider {

    /**
     * Key: the item's whole URI string. Value: the display name, then the MIME type.
     */
    private final Map<String, String[]> items = new HashMap<>();
    /**
     * Starts at 1 and only grows, so an id is never handed out twice, even after a delete.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Adds an item as the system would hand it out, and gives its URI. */
    public Uri add(String authority, String displayName, String mimeType, byte[] bytes) throws IOException {
        Uri uri = new Uri.Builder().scheme("content").authority(authority).appendPath("item").build();
        ContentValues values = new ContentValues();
        values.put(OpenableColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        uri = insert(uri, values);
        // insert already created the empty file; this fills it with the given bytes.
        try (FileOutputStream out = new FileOutputStream(file(uri))) {
            out.write(bytes);
        }
        return uri;
    }

    public byte[] bytes(Uri uri) throws IOException {
        return Files.readAllBytes(file(uri).toPath());
    }

    private File file(Uri uri) {
        // One directory per authority, so items of two authorities that share an id use separate
        // files.
        File dir = new File(getContext().getCacheDir(), "device-" + uri.getAuthority());
        dir.mkdirs();
        return new File(dir, uri.getLastPathSegment());
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // The method is synchronized so that the counter and the map stay consistent when inserts
        // come from several threads.
        Uri item = ContentUris.withAppendedId(uri, nextId++);
        String name = values.getAsString(OpenableColumns.DISPLAY_NAME);
        String type = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        // Without a display name the item is named item plus its id, for example item3.
        items.put(item.toString(), new String[]{name != null ? name : "item" + item.getLastPathSegment(), type});
        try {
            // The file exists from insertion on, so an item inserted without bytes can still be
            // opened for writing.
            file(item).createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every query returns these three columns; DATA gives the file path to code that reads
        // files by path.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.DATA});
        // An unknown URI gives an empty cursor rather than null.
        if (items.containsKey(uri.toString())) {
            cursor.addRow(new Object[]{items.get(uri.toString())[0], file(uri).length(), file(uri).getPath()});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for an unknown URI.
        return items.containsKey(uri.toString()) ? items.get(uri.toString())[1] : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only inserted items can be opened; anything else fails as a missing file.
        if (!items.containsKey(uri.toString())) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode string, such as r or w, is turned into open flags.
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports one row changed for a known item, but no value is stored.
        return items.containsKey(uri.toString()) ? 1 : 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Drops the entry but leaves its file on disk. After this, query returns no row, and
        // getType and openFile treat the URI as unknown.
        return items.remove(uri.toString()) != null ? 1 : 0;
    }
}
