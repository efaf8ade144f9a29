package android.youma.com.find;

import android.youma.com.Screens;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Host set-up: the device's media store holding one photo (a small JPEG in the app's cache). */
public class TeamGallery {

    /** Registers the media store with one photo and returns the photo's path. */
    static String install() {
        try {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "team_photo.jpg");
            try (FileOutputStream o = new FileOutputStream(f)) {
                o.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            Screens.mediaStore(f, "image/jpeg");
            return f.getAbsolutePath();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
