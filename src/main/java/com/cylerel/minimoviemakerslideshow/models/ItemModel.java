/*
 * Plain mutable holder for a menu entry, with no checks. Fields start as 0 and null, and each
 * setter overwrites its field. The icon text must be parsed back into an int before it can be used
 * as a resource id.
 */
package com.cylerel.minimoviemakerslideshow.models;

/**
 * One menu item. icon holds a drawable resource id written as decimal text.
 */
public class ItemModel {
    private int id;
    private String icon;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
