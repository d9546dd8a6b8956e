package cn.sylato.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the phone's media store (the album, authority "media"), which Robolectric does not
 * have: an item the app inserts is a file RELATIVE_PATH/DISPLAY_NAME under target/run/album (Pictures/
 * without a RELATIVE_PATH; a name already saved in this run gets " (N)" added), which
 * the app then writes through the item's URI; a picture the picker offers (PhonePicker) is listed with
 * its file path. The start command registers it.
 */
public class PhoneAlbum extends ContentProvider {
    private static final Map<Uri, File> files = new ConcurrentHashMap<>();
    private static final AtomicLong nextId = new AtomicLong(1);

    /** Puts a picture file in the album (as the camera app would) and gives its item's URI. */
    static Uri add(File file) {
        Uri item = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, nextId.getAndIncrement());
        files.put(item, file);
        return item;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File dir = new File(System.getProperty("run.dir", "target/run"), "album");
        String path = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH), name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File file = new File(new File(dir, path != null ? path : Environment.DIRECTORY_PICTURES), name);
        for (int n = 1; files.containsValue(file); n++) file = new File(file.getParentFile(), name + " (" + n + ")");
        file.getParentFile().mkdirs();
        Uri item = ContentUris.withAppendedId(uri, nextId.getAndIncrement());
        files.put(item, file);
        System.out.println("== the phone's album saves " + file);
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(uri);
        if (file == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        File file = files.get(uri);
        if (file == null) return null;
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME});
        cursor.addRow(new Object[] {file.getPath(), file.getName()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return files.containsKey(uri) ? "image/png" : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        File file = files.remove(uri);
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
