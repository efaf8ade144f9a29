package android.youma.com.track;

import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.youma.com.Screens;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/** Finds the track tab's pages inside the screens of a test (the app adds them without tags). */
final class Track {
    private Track() {
    }

    /** Clicks the view under root that shows the text (a tab title). */
    static void click(android.view.View root, String text) {
        android.view.View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text);
        }
        v.performClick();
    }

    static boolean shows(android.view.View root, String text) {
        return find(root, text) != null;
    }

    private static android.view.View find(android.view.View v, String text) {
        return Screens.first(v, f -> f instanceof TextView && text.equals(((TextView) f).getText().toString()));
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** The record with the id on the first page the stand-in server answers to the list path (null if none). */
    static JsonObject record(String path, String id) throws IOException {
        for (JsonElement e : Screens.held(path, "pageNo=1&pageSize=100").getAsJsonObject().getAsJsonArray("result")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
