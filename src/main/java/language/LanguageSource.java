package language;

/**
 * Where the content language is kept.
 */
public interface LanguageSource {
}
