/*
 * Holds a category document's title and image; the public empty constructor lets a reflective
 * document mapper create it and fill the private fields.
 */
package io.syvotec.android.presentation.filter;

/**
 * A document of the "categories" collection; the list is ordered by "order".
 */
public class Category {
    private String title;
    private String image;

    public Category() {
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
