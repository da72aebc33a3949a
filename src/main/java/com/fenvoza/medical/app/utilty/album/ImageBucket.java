package com.fenvoza.medical.app.utilty.album;

import java.util.List;

/**
 * One folder (MediaStore bucket) of the device's images.
 */
public class ImageBucket {

    /**
     * AlbumHelper keeps this equal to imageList.size() by adding and counting together.
     */
    public int count;
    public String bucketName;
    public List<ImageItem> imageList;
}
