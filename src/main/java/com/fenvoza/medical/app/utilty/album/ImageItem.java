/*
 * Holds one gallery image's MediaStore id, file path, thumbnail path and a selection flag,
 * serializable with a fixed version id.
 */
package com.fenvoza.medical.app.utilty.album;

import java.io.Serializable;

/**
 * One image of the device's gallery.
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean isSelected;
}
