package android.youma.com.find;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.youma.com.Screens;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Host set-up: the device's media store, holding one photo (a small JPEG in the app's cache), so the
 * app's gallery pick (the RxGalleryFinal stand-in reads the MediaStore) has something to offer.
 */
public class TeamGallery extends ContentProvider {
    static String photo;

    /** Registers the media store with one photo and returns the photo's path. */
    static String install() {
        try {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "team_photo.jpg");
            try (FileOutputStream o = new FileOutputStream(f)) {
                o.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            photo = f.getAbsolutePath();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(TeamGallery.class, MediaStore.AUTHORITY);
        return photo;
    }

    /** In the picker the stand-in opened: ticks the photo and confirms (or, for a single pick, taps it). */
    static void pick(android.app.Activity from) {
        android.app.Activity picker = Screens.open(Screens.nextStarted(from, 5000));
        android.widget.ListView list = findList(picker.getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        android.view.View ok = TeamViews.find(picker.getWindow().getDecorView(), "确定");
        if (ok != null) {
            ok.performClick();
        }
    }

    private static android.widget.ListView findList(android.view.View v) {
        if (v instanceof android.widget.ListView) {
            return (android.widget.ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE});
        if (uri.toString().contains("images")) {
            c.addRow(new Object[]{photo, "image/jpeg"});
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] a) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues v, String s, String[] a) {
        return 0;
    }
}
