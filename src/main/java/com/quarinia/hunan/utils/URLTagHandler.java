/*
 * Handles img tags in rich text. It takes the ImageSpan that ends the output so far, records its
 * address without the query string in urlList, and covers the same range with a ClickableImage
 * holding that entry's index. urlList keeps growing across every call on one handler, so indexes
 * count from the handler's first image.
 */
package com.quarinia.hunan.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 对富文本中的图片进行处理，将其转化为可点击的图片。
 *
 */
public class URLTagHandler implements Html.TagHandler {


    /**
     * 保存富文本中所有图片的url（去掉查询参数）。
     */
    private ArrayList<String> urlList = new ArrayList<String>();

    private Context mContext;

    public URLTagHandler(Context context) {
        // Keeps the application context, not the one passed in.
        mContext = context.getApplicationContext();
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
                          XMLReader xmlReader) {
        // The opening flag is not checked, so each call for an img tag adds an entry.
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            int len = output.length();
            int start = len - 1;
            ImageSpan[] images = output.getSpans(start, len,
                    ImageSpan.class);
            // Assumes at least one ImageSpan covers the last character of output.
            String imgURL = images[0].getSource();
            if (imgURL.contains("?")) {
                int index = imgURL.indexOf("?");
                // A URL that begins with "?" adds nothing to the list.
                if (index > 0) {
                    urlList.add(imgURL.substring(0, index));
                }
            } else {
                urlList.add(imgURL);
            }

            // 把每一个Span都设置成ClickableImage，就可以点击每一个图片了。
            int currPosition = urlList.size() - 1;
            output.setSpan(new ClickableImage(mContext, imgURL, currPosition),
                    start, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class ClickableImage extends ClickableSpan {


        private Context context;

        private ClickableImage(Context context, String url, int currPosition) {
            this.context = context;
            this.currPosition = currPosition;
        }

        private int currPosition = 0;

        @Override
        public void onClick(View widget) {
        }

    }

}
