package cloudsearch;

import m9.JsonField;

/**
 * Search result item mapped from JSON; createdDate and type are read in but have no getter.
 */
public class ToolItem {

    @JsonField("description")
    private String description;
    @JsonField("image")
    private String image;
    @JsonField("video")
    private String video;
    @JsonField("title")
    private String title;
    @JsonField("createdDate")
    private String createdDate;
    /**
     * This is a String, not a boolean, so callers receive the raw text.
     */
    @JsonField("learningEnabled")
    private String learningEnabled;

    @JsonField("url")
    private String url;
    @JsonField("type")
    private String type;
    @JsonField("subtype")
    private String subtype;
    @JsonField("id")
    private String id;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLearningEnabled() {
        return learningEnabled;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

}
