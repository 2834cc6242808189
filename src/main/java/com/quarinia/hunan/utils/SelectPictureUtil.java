package com.quarinia.hunan.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Starts picking a picture; the activity gets the result in onActivityResult under
 * REQUEST_ALBUM (Uri in the data) or REQUEST_CAMERA (thumbnail in the extras).
 */
public class SelectPictureUtil {

    /**
     * These codes must not clash with other request codes the activity handles in
     * onActivityResult.
     */
    public static final int REQUEST_ALBUM = 801;
    public static final int REQUEST_CAMERA = 802;

    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void getByCamera(Activity activity) {
        // Without EXTRA_OUTPUT the camera returns only a small bitmap in the "data" extra.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }
}
