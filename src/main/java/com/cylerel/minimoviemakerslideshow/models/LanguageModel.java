/*
 * Describes one selectable language entry: a display name, an id, a selection flag, language and
 * localization codes, and a Settings key.
 */
package com.cylerel.minimoviemakerslideshow.models;

import java.util.Locale;

public class LanguageModel {
    private String Name;
    private Integer languageId;
    private boolean Selected;

    /**
     * Uses the same Enum.Settings keys as SettingsModel.
     */
    private Enum.Settings selectedLanguage;

    private String Language;
    private String Localization;

    public LanguageModel() {
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Integer getId() {
        return languageId;
    }

    public void setId(Integer languageId) {
        this.languageId = languageId;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public Enum.Settings getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(Enum.Settings selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public String getLanguage() {
        // Falls back to the device's default locale while no language is set. An unset model on a
        // device with an English default returns "en", and setting null brings the fallback back.
        if (Language == null) {
            return Locale.getDefault().getLanguage();
        }
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getLocalization() {
        return Localization;
    }

    public void setLocalization(String localization) {
        Localization = localization;
    }

    @Override
    public String toString() {
        // Returns Name, which is null until setName is called.
        return Name;
    }
}
