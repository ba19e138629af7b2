package io.syvotec.android.presentation.popular;

/**
 * One "popular" document: a tool shown in the "What's Hot!" list.
 */
public class Popular {

    private String title;
    private String toolType;
    private String image;
    private String description;
    private String subType;
    private String website;
    private String video;
    private String id;
    private String learningEnabled;

    public Popular() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToolType() {
        return toolType;
    }

    public void setToolType(String toolType) {
        this.toolType = toolType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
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

    public String getLearningEnabled() {
        return learningEnabled;
    }

    public void setLearningEnabled(String learningEnabled) {
        this.learningEnabled = learningEnabled;
    }
}
