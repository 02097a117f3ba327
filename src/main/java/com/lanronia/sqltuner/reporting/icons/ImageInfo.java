/*
 * Mutable holder for an image's ID, its file path and an alternate file path for the invalid
 * state. Every field stays null until its setter is called.
 */
package com.lanronia.sqltuner.reporting.icons;

import com.lanronia.common.datasource.commons.icons.IETImageInfo;

/**
 * @see IETImageInfo
 */
public class ImageInfo implements IETImageInfo {

    private String imageID;
    private String imageFile;
    private String invalidImageFile;

    @Override
    public String getImageID() {
        return imageID;
    }

    public void setImageID(String newVal) {
        imageID = newVal;
    }

    @Override
    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String newVal) {
        imageFile = newVal;
    }

    public String getInvalidImageFile() {
        return invalidImageFile;
    }

    public void setInvalidImageFile(String newVal) {
        invalidImageFile = newVal;
    }

}
