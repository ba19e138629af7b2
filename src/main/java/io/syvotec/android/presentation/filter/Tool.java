/*
 * Holds one tool document's fields as plain strings, filled through the empty constructor and read
 * only through getters; nothing here validates or converts them.
 */
package io.syvotec.android.presentation.filter;

/**
 * A document of the "videos" collection; ToolActivity lists those whose subType is the category.
 */
public class Tool {
    private String title;
    private String toolType;
    private String image;
    private String description;
    private String subType;
    private String website;
    private String video;
    private String id;
    /**
     * A string rather than a boolean, so it carries whatever text the document stores.
     */
    private String learningEnabled;

    /**
     * Kept public and empty so a document mapper can build the object and set the private fields
     * by name.
     */
    public Tool() {
    }

    public String getTitle() {
        return title;
    }

    public String getToolType() {
        return toolType;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getSubType() {
        return subType;
    }

    public String getWebsite() {
        return website;
    }

    public String getVideo() {
        return video;
    }

    public String getId() {
        return id;
    }

    public String getLearningEnabled() {
        return learningEnabled;
    }
}
