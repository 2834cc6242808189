/*
 * Html.fromHtml calls getDrawable once for each image source. It gets back an empty placeholder at
 * once, and a Glide target later fills it, sizes it and sets the text again so the TextView lays
 * it out anew. The TextView given here must be the one showing the HTML, or the redraw has no
 * effect.
 */
package com.quarinia.hunan.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html.ImageGetter that loads each <img> with Glide and shows it in the TextView once it has
 * arrived, scaled down to the TextView's width if wider.
 */
public class UrlImageGetter implements Html.ImageGetter {

    private final Context context;
    private final TextView textView;

    public UrlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Returned immediately with empty bounds, so the image takes no space until it has loaded.
        final UrlDrawable urlDrawable = new UrlDrawable();
        Glide.with(context).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                // Usable content width, which is 0 or less before layout, and then no scaling is
                // done.
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    // Keeps the aspect ratio: a 1200x800 image in a 600 wide view becomes
                    // 800*600/1200 = 400 high.
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                resource.setBounds(0, 0, width, height);
                // Copies the loaded bounds onto the placeholder, since the text layout sizes the
                // image span by the placeholder's bounds.
                urlDrawable.setDrawable(resource);
                // Setting the same text again makes the TextView measure the new image size.
                textView.setText(textView.getText());
            }

            // Nothing is released here; the placeholder keeps drawing the loaded drawable.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return urlDrawable;
    }

    /**
     * Empty until the image arrives, then draws it.
     */
    private static class UrlDrawable extends Drawable {
        /**
         * Null until the load finishes, and draw does nothing until then.
         */
        private Drawable drawable;

        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            setBounds(drawable.getBounds());
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        /**
         * Alpha and colour filter are ignored, and the wrapped image draws as it is.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
