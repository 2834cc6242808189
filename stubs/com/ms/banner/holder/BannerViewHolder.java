// Stands in for com.ms.banner.holder.BannerViewHolder (ms Banner library, not served by Maven):
// builds the page view for one banner item.
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    View createView(Context context, int position, T data);
}
