package language;

/**
 * Holds a shared instance of the language repository.
 */
public class LanguageHolder {

    /**
     * The shared language repository.
     */
    public static LanguageRepository instance;
}
