/*
 * Holds a Drawable icon and a title, set only by the constructor and exposed through getters with
 * no setters; null arguments are stored unchecked.
 */
package com.evlelor.helper.service;

import android.graphics.drawable.Drawable;

public class ServiceMenu {

    private Drawable mIcon;
    private String mTitle;

    public ServiceMenu(Drawable icon, String title) {
        mIcon = icon;
        mTitle = title;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }
}
