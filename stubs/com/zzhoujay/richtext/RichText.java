// Stands in for com.zzhoujay.richtext.RichText (zzhoujay RichText library, not served by Maven):
// renders an HTML string into a TextView with android.text.Html; <img> sources are fetched with
// Glide and scaled to the TextView's width (the app's UrlImageGetter). Only the members the app
// calls are provided.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.quarinia.hunan.utils.UrlImageGetter;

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
        textView.setText(Html.fromHtml(html, new UrlImageGetter(textView.getContext(), textView), null));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
