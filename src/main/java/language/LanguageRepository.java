package language;

import androidx.annotation.NonNull;

/**
 * Holds the source of languages.
 */
public class LanguageRepository {

    /**
     * Create a new language repository with a language source.
     * @param provider The language source
     */
    public LanguageRepository(@NonNull LanguageSource provider) {
        // The source is fixed at construction; changing sources needs a new repository.
        this.provider = provider;
    }

    /**
     * The language source.
     */
    public final LanguageSource provider;

}
