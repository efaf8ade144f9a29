/*
 * Holds one photo entry with an id, a cover image and a name. The cover getter returns the stored
 * value with no base path added.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class SchoolTeamPhotoBean extends BaseBen {


    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String photoCover;

    public String getPhotoCover() {
        return photoCover;
    }

    public void setPhotoCover(String photoCover) {
        this.photoCover = photoCover;
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    private String photoName;

}
