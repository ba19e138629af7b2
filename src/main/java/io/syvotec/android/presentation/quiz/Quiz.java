/*
 * Holds a quiz document's title, type, code, image and id as strings. It is created empty and
 * filled by a document mapper, and it exposes only getters, so the values are read-only here.
 */
package io.syvotec.android.presentation.quiz;

/**
 * A document of the "Quiz" collection, listed by "order".
 */
public class Quiz {
    private String title;
    private String type;
    private String code;
    private String image;
    private String id;

    public Quiz() {
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }
}
