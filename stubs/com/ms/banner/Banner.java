// Stands in for com.ms.banner.Banner (ms Banner library, not served by Maven): an endlessly
// looping, optionally auto-playing ViewPager of pages built by a BannerViewHolder. Page-change
// callbacks get the real item index. Only the members the app calls are provided.
package com.ms.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ms.banner.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /** Pages on each side of the start page, so the loop can be scrolled both ways. */
    private static final int LOOP_PAGES = 1000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<?> pages = new ArrayList<>();
    private BannerViewHolder holder;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int bannerStyle;
    private boolean started;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /**
     * Indicator style. The stand-in draws no indicator of its own (the library's style 0, which
     * the app uses while drawing its own dots), so the value is only kept.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setPages(List<?> pages, BannerViewHolder holder) {
        this.pages = pages == null ? new ArrayList<>() : pages;
        this.holder = holder;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create page transformer " + transformer, e);
        }
        return this;
    }

    /**
     * Time each page stays before auto-play moves on, in ms.
     */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /**
     * Shows the pages set so far, from the first one, and starts auto-play if it is on.
     */
    public Banner start() {
        started = true;
        stopAutoPlay();
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(pages.size() > 1 ? LOOP_PAGES * pages.size() : 0, false);
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        handler.removeCallbacks(playTask);
        if (started && autoPlay && pages.size() > 1) {
            handler.postDelayed(playTask, delayTime);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    private int toRealPosition(int position) {
        return pages.isEmpty() ? 0 : position % pages.size();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto-play pauses while a finger is on the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = pages.size();
            return size > 1 ? size * LOOP_PAGES * 2 : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = toRealPosition(position);
            View view = holder.createView(container.getContext(), real, pages.get(real));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
