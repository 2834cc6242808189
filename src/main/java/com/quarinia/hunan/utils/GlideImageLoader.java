package com.quarinia.hunan.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide shortcuts for the image shapes used across the app.
 */
public class GlideImageLoader {

    /** Corner radius, in dp, of displayRoundedCorners / displayRoundedFixCorners. */
    private static final int CORNER_DP = 6;

    /**
     * Circular image (avatars).
     */
    public static void displayRound(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void displayRound(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * Whole image, scaled to fit the view.
     */
    public static void displayFitx(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.fitCenterTransform()).into(imageView);
    }

    public static void displayFitx(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable).apply(RequestOptions.fitCenterTransform()).into(imageView);
    }

    /**
     * Fills the view, cropping what sticks out.
     */
    public static void displayCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /**
     * Drawable shown at its own size, without a transformation.
     */
    public static void displayDrawableWh(Context context, Drawable drawable, ImageView imageView) {
        Glide.with(context).load(drawable).into(imageView);
    }

    /**
     * Image decoded at width x height pixels.
     */
    public static void displayResourceWh(Context context, String url, ImageView imageView, int width, int height) {
        Glide.with(context).load(url).apply(new RequestOptions().override(width, height)).into(imageView);
    }

    /**
     * Whole image at width x height pixels, scaled to fit.
     */
    public static void displayFitUri(Context context, String url, ImageView imageView, int width, int height) {
        Glide.with(context).load(url).apply(new RequestOptions().override(width, height).fitCenter()).into(imageView);
    }

    /**
     * Cropped to fill the view, with rounded corners.
     */
    public static void displayRoundedCorners(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(dp(context, CORNER_DP))))
                .into(imageView);
    }

    /**
     * Whole image with rounded corners (no cropping).
     */
    public static void displayRoundedFixCorners(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(dp(context, CORNER_DP))))
                .into(imageView);
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
