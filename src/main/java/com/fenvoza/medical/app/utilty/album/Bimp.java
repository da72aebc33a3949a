package com.fenvoza.medical.app.utilty.album;

import java.util.ArrayList;
import java.util.List;

/**
 * The paths of the images picked from the gallery.
 */
public class Bimp {

    /**
     * Static, so it is shared by every screen and kept until a caller clears it.
     */
    public static List<String> selectedImages = new ArrayList<String>();
}
