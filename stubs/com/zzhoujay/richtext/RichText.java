// Stands in for com.zzhoujay.richtext.RichText (zzhoujay RichText library, not served by Maven):
// renders an HTML string into a TextView with android.text.Html; <img> sources are fetched with
// Glide and scaled to the TextView's width. Only the members the app calls are provided.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class RichText {

    private final String source;

    private RichText(String source) {
        this.source = source;
    }

    /**
     * The library sets up its image disk cache here. Glide keeps its own cache, so nothing needs
     * to be prepared.
     */
    public static void initCacheDir(Context context) {
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    /**
     * false lets several texts load at the same time (needed in lists). Glide always loads in
     * parallel, so both values behave like false here.
     */
    public RichText singleLoad(boolean singleLoad) {
        return this;
    }

    public void into(final TextView textView) {
        String html = source == null ? "" : source;
        textView.setText(Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String imageSource) {
                return loadImage(textView, imageSource);
            }
        }, null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static Drawable loadImage(final TextView textView, String imageSource) {
        final ImageHolder holder = new ImageHolder();
        Glide.with(textView).load(imageSource).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                resource.setBounds(0, 0, width, height);
                holder.setDrawable(resource);
                // Setting the same text again makes the TextView measure the new image size.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return holder;
    }

    /**
     * Empty until the image arrives, then draws it at the size set on the loaded drawable.
     */
    private static class ImageHolder extends Drawable {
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
