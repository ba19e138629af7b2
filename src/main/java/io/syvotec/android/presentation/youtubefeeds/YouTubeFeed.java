/*
 * Holds a feed entry's title, video id and document id as strings. Unlike the other models it also
 * has setters, so it can be filled by a mapper or by hand.
 */
package io.syvotec.android.presentation.youtubefeeds;

/**
 * One "youtubefeeds" document: a YouTube video id with its title.
 */
public class YouTubeFeed {

    private String title;
    private String video;
    private String id;

    public YouTubeFeed() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
