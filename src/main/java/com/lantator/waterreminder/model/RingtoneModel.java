/*
 * Describes one selectable ringtone with a display name, an Integer path, a default Uri and a
 * selected flag. toString returns only the name, which is null until setName runs.
 */
package com.lantator.waterreminder.model;

import android.net.Uri;

public class RingtoneModel {
    private String Name;
    /**
     * Boxed Integer, so it stays null until set.
     */
    private Integer Path;
    private Uri defaultUri;
    private boolean Selected;

    public Uri getDefaultUri() {
        return defaultUri;
    }

    public String getName() {
        return Name;
    }

    public Integer getPath() {
        return Path;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setDefaultUri(Uri defaultUri) {
        this.defaultUri = defaultUri;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPath(Integer path) {
        Path = path;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    @Override
    public String toString() {
        return Name;
    }
}
