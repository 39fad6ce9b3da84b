/*
 * Describes one settings row: its icon, title, subtitle, switch state, category, and the
 * Enum.Settings key that identifies it.
 */
package com.cylerel.minimoviemakerslideshow.models;

public class SettingsModel {
    /**
     * These fields are public, and the getters and setters read and write the same fields, so
     * direct access and setter calls see the same values.
     */
    public int settingsId;
    public String Icon;
    public String Title;
    public String SubTitle;
    public boolean SwitchBtn;
    public String Category;
    /**
     * Ties the row to one Enum.Settings key, such as ReminderStatus or SelectedLanguage.
     */
    public Enum.Settings constants;

    public SettingsModel() {
    }

    public Enum.Settings getConstants() {
        return constants;
    }

    public void setConstants(Enum.Settings constants) {
        this.constants = constants;
    }

    public int getId() {
        return settingsId;
    }

    public void setId(int settingsId) {
        this.settingsId = settingsId;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String subTitle) {
        SubTitle = subTitle;
    }

    public boolean isSwitchBtn() {
        return SwitchBtn;
    }

    public void setSwitchBtn(boolean switchBtn) {
        SwitchBtn = switchBtn;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }
}
