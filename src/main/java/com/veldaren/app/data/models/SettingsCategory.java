/*
 * Plain mutable holder for one settings category: its title, an icon given by path or resource id,
 * an accent color as a string, its list position, expanded state, stable id and sub-categories.
 * Each SubCategory holds a title and a layout given by file name or resource id. Both classes
 * carry @Keep, so code shrinking keeps them and their members as written.
 */
package com.veldaren.app.data.models;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SettingsCategory {

    private String title;
    private String iconPath;
    private String accentColor;
    /**
     * Starts at -1 instead of Java's default 0 until setIconId runs; layoutId in SubCategory
     * starts the same way.
     */
    private int iconId = -1;
    private int index;
    private boolean isExpanded;
    private int stableId;
    private List<SubCategory> subCategories;

    public String getAccentColor() {
        return accentColor;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getIndex() {
        return index;
    }

    public int getStableId() {
        return stableId;
    }

    public List<SubCategory> getSubCategories() {
        // Returns the stored list itself, not a copy, so changes made through it show in this
        // object; it is null until setSubCategories is called.
        return subCategories;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setAccentColor(String accentColor) {
        this.accentColor = accentColor;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStableId(int id) {
        this.stableId = id;
    }

    public void setSubCategories(List<SubCategory> subCategories) {
        this.subCategories = subCategories;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Keep
    public static class SubCategory {
        private String title;

        private String layoutFile;

        private int layoutId = -1;

        public String getLayoutFile() {
            return layoutFile;
        }

        public int getLayoutId() {
            return layoutId;
        }

        public String getTitle() {
            return title;
        }

        public void setLayoutFile(String layoutFile) {
            this.layoutFile = layoutFile;
        }

        public void setLayoutId(int layoutId) {
            this.layoutId = layoutId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
