/*
 * Plain data holder for one feed entry, with a public no-argument constructor and a getter and
 * setter for each field, so a mapper can build it by reflection.
 */
package io.syvotec.android.presentation.feed;

/**
 * One "feeds" document: a news entry that opens a video (videoEnabled) or its link.
 */
public class Feed {

    private String title;
    private String source;
    private String image;
    private String id;
    /**
     * The flag's accessors are getVideoEnabled and setVideoEnabled rather than an is-prefixed
     * getter.
     */
    private boolean videoEnabled;
    private String video;
    private String link;

    /**
     * Leaves every string null and videoEnabled false until the setters run.
     */
    public Feed() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
