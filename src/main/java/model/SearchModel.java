package model;

/**
 * The catalogue's model, as the presenters hold it.
 */
public interface SearchModel {
}
