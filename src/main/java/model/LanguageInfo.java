/*
 * Carries a language's name, abbreviation, default flag and id. The empty constructor serves the
 * database and JSON mappers, and the four-argument constructor builds a language in code.
 */
package model;

/**
 * A content language of the catalogue, as stored under the languages node and, as JSON, in the
 * "fire_language_pref" preference.
 */
public class LanguageInfo {
    public String languageName;
    /**
     * Compared with each tool's language field when tools are filtered; the value "all" keeps
     * every tool.
     */
    public String languageAbbreviation;
    // True for the default language built from remote config.
    public boolean defaultLanguage;
    public String languageId;

    public LanguageInfo() {
    }

    public LanguageInfo(String languageName, String languageAbbreviation, boolean defaultLanguage, String languageId) {
        this.languageName = languageName;
        this.languageAbbreviation = languageAbbreviation;
        this.defaultLanguage = defaultLanguage;
        this.languageId = languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getLanguageAbbreviation() {
        return languageAbbreviation;
    }
}
