/*
 * Holds one tool record that Gson fills from JSON, with each field bound to the key in its
 * SerializedName. All values are kept as strings, and a key absent from the JSON leaves its field
 * null. createdDate and type are filled but have no getters.
 */
package cloudsearch;

import com.google.gson.annotations.SerializedName;

public class ToolItem {

    @SerializedName("description")
    private String description;
    @SerializedName("image")
    private String image;
    @SerializedName("video")
    private String video;
    @SerializedName("title")
    private String title;
    @SerializedName("createdDate")
    private String createdDate;
    /**
     * Kept as raw text, not parsed to a boolean, and passed on that way to Intent extras.
     */
    @SerializedName("learningEnabled")
    private String learningEnabled;

    @SerializedName("url")
    private String url;
    @SerializedName("type")
    private String type;
    @SerializedName("subtype")
    private String subtype;
    @SerializedName("id")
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
