package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (not served): a web link card to share (url, title, thumbnail,
 * description). It only carries the card.
 */
public class UMWeb {

    private final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "UMWeb(" + url + ", title=" + title + ", description=" + description + ", thumb=" + thumb + ")";
    }
}
