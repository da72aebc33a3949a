/*
 * Reads every image MediaStore lists on external storage, together with its thumbnail path, and
 * groups the images into buckets (folders) kept in memory by one shared helper. Callers get the
 * helper, call init once with a Context, then ask for the bucket list. The first request, and any
 * request with refresh true, runs two queries: one builds a map from image id to thumbnail path,
 * the other walks all images newest first and files each under its bucket.
 */
package com.fenvoza.medical.app.utilty.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from MediaStore and groups them by bucket (folder).
 */
public class AlbumHelper {

    /**
     * Created lazily by getHelper; every caller gets this one instance and so shares its cached
     * buckets.
     */
    private static AlbumHelper instance;

    private ContentResolver resolver;
    /**
     * Keyed by MediaStore bucket id; insertion order keeps buckets in the order their newest image
     * was met.
     */
    private Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
    private boolean loaded;

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Must run before the first getImagesBucketList, because load queries through this resolver.
     */
    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * The buckets, read from MediaStore on the first call or when refresh is true.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !loaded) {
            load();
        }
        // A new list is returned each call, but the ImageBucket objects in it are the cached ones,
        // so load's clear and rebuild does not touch lists handed out earlier.
        return new ArrayList<ImageBucket>(buckets.values());
    }

    private void load() {
        buckets.clear();
        // Image id to thumbnail file path; if an image has several thumbnail rows, put keeps the
        // last one read.
        Map<String, String> thumbnails = new HashMap<String, String>();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Thumbnails.IMAGE_ID,
                        MediaStore.Images.Thumbnails.DATA }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        // Sorted by modification time descending, so each bucket's imageList runs newest first.
        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(2);
                ImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = cursor.getString(3);
                    bucket.imageList = new ArrayList<ImageItem>();
                    buckets.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                // Null when MediaStore holds no thumbnail row for this image id.
                item.thumbnailPath = thumbnails.get(item.imageId);
                bucket.imageList.add(item);
                bucket.count++;
            }
            cursor.close();
        }
        // Set even when a query returned null, so an empty result stays cached until a refresh.
        loaded = true;
    }
}
