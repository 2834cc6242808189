/*
 * Keeps one process-wide stack of weak references to activities, oldest at the bottom, so code can
 * find, count and finish screens without keeping them in memory. Activities enter through
 * onCreate/push. They leave through onDestroy, which only unlinks them, or through the pop
 * methods, which also call finish. Lookups skip entries whose activity has already been collected,
 * and getSizeUseful/getSizeUnUseful split the stack into live and cleared entries. A separate
 * counter fed by onStarted/onStop answers isAppForeground.
 */
package com.quarinia.hunan.base;

import android.app.Activity;
import android.content.Context;

import com.quarinia.hunan.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ActivityStack {

    /**
     * Static, so every caller shares one stack: index 0 is the oldest activity, and
     * peek/pop/lastElement give the newest. Weak references let an activity that was never removed
     * still be collected.
     */
    private static Stack<WeakReference<Activity>> activityStack = new Stack<>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    /**
     * Creates the single instance on the first call and returns that same one afterwards.
     */
    public static ActivityStack get() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * Activities currently between onStart and onStop; for example, two starts and one stop leave
     * 1, so isAppForeground is true.
     */
    private int startedSize = 0;

    public int getCountByClass(Class cls) {
        return has(cls);
    }

    /**
     * Counts live entries whose runtime class equals cls exactly; subclasses of cls and cleared
     * references are not counted.
     */
    public int has(Class cls) {
        int count = 0;
        for (int i = 0; i < activityStack.size(); i++) {
            WeakReference<Activity> wr = activityStack.get(i);
            if (wr != null) {
                Activity activity = wr.get();
                if (activity != null && cls.equals(activity.getClass())) {
                    count++;
                }
            }
        }
        Logger.e("", "hasActivity " + cls + " and the cout is " + count);
        return count;
    }

    /**
     * Uses an identity check, so only this exact instance matches, not another instance of the
     * same class.
     */
    public boolean has(Activity activity) {
        for (int i = 0; i < activityStack.size(); i++) {
            WeakReference<Activity> wr = activityStack.get(i);
            if (wr != null) {
                Activity me = wr.get();
                if (me != null && me == activity) {
                    Logger.e("", "hasActivity instance" + activity);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlinks the first matching entry and then finishes the activity; finish is called even when
     * the activity was never in the stack.
     */
    public void pop(Activity activity) {
        if (activity != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                WeakReference<Activity> wr = activityStack.get(i);
                if (wr != null) {
                    Activity me = wr.get();
                    if (me != null && me == activity) {
                        activityStack.remove(wr);
                        Logger.e("", "popActivity activity" + activity);
                        break;
                    }
                }
            }
            activity.finish();
        }
    }

    /**
     * Only unlinks and does not finish, because BaseFragmentActivity calls this from its own
     * onDestroy when the activity is already going away.
     */
    public void onDestroy(Activity activity) {
        if (activity != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                WeakReference<Activity> wr = activityStack.get(i);
                if (wr != null) {
                    Activity ac = wr.get();
                    if (ac != null && ac == activity) {
                        activityStack.remove(wr);
                        Logger.e("", "popActivity activity" + activity);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Scans from the bottom, so only the oldest live activity of exactly class cls is removed and
     * finished; returns false if none matches or cls is null.
     */
    public boolean popByClass(Class cls) {
        if (cls != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                WeakReference<Activity> wr = activityStack.get(i);
                if (wr != null) {
                    Activity activity = wr.get();
                    if (activity != null && activity.getClass().equals(cls)) {
                        activityStack.remove(wr);
                        Logger.e("", "popActivity activity by Class " + cls);
                        activity.finish();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Pops the top entry even if its activity was collected, and finishes it only when it is still
     * live.
     */
    public void popCurrent() {
        if (activityStack.isEmpty() == false) {
            WeakReference<Activity> wr = activityStack.pop();
            if (wr != null) {
                Activity activity = wr.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finishes activities from the top down until one of exactly class cls is on top, then returns
     * it without popping it. For a stack A, B, C (bottom to top), popUntil(A.class) finishes C,
     * then B, and returns A. Returns null at once if the stack is empty or holds no live cls
     * entry.
     */
    public Activity popUntil(Class cls) {
        if (activityStack.isEmpty() || has(cls) <= 0) return null;
        int size = activityStack.size();
        while (--size >= 0) {
            WeakReference<Activity> wr = activityStack.peek();
            if (wr != null) {
                Activity activity = wr.get();
                if (activity != null) {
                    if (activity.getClass() == cls) {
                        return activity;
                    } else {
                        activityStack.pop();
                        activity.finish();
                    }

                }
            }
        }
        return null;
    }


    /**
     * Returns the newest entry's activity, which is null if that activity was collected; also
     * returns null for an empty stack.
     */
    public Activity current() {
        if (activityStack.empty() == false) {
            WeakReference<Activity> wr = activityStack.lastElement();
            if (wr != null) {
                Logger.e("", "currentActivity " + wr.get());
                return wr.get();
            }
        }
        return null;
    }

    /**
     * Walks from the top down and returns the newest live activity that extends
     * BaseFragmentActivity, passing over other activity types.
     */
    public Activity currentBaseFragmentActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            WeakReference<Activity> wr = activityStack.get(i);
            if (wr != null) {
                Activity activity = wr.get();
                if (activity != null && activity instanceof BaseFragmentActivity) {
                    return activity;
                }
            }
        }
        return null;
    }

    public Activity getActivityByClass(Class cls) {
        for (int i = 0; i < activityStack.size(); i++) {
            WeakReference<Activity> wr = activityStack.get(i);
            if (wr != null) {
                Activity activity = wr.get();
                if (activity != null && cls.equals(activity.getClass())) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Collects every live activity of exactly class cls, oldest first; returns an empty list, not
     * null, when none match.
     */
    public List<Activity> getActivitiesByClass(Class cls) {
        List<Activity> list = new ArrayList<>();
        for (int i = 0; i < activityStack.size(); i++) {
            WeakReference<Activity> wr = activityStack.get(i);
            if (wr != null) {
                Activity activity = wr.get();
                if (activity != null && cls.equals(activity.getClass())) {
                    list.add(activity);
                }
            }
        }
        return list;
    }


    public boolean onCreate(Activity activity) {
        return push(activity);
    }


    /**
     * Returns false and adds nothing if this instance is already present; otherwise wraps it
     * weakly and puts it on top.
     */
    public boolean push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<WeakReference<Activity>>();
        }
        if (has(activity)) return false;
        WeakReference<Activity> wr = new WeakReference<Activity>(activity);
        activityStack.add(wr);
        Logger.e("", "pushActivity success " + activity);
        return true;
    }


    /**
     * Same as popAllExceptInstance with no instance to keep.
     */
    public void popAll() {
        popAllExceptInstance(null);
    }

    /**
     * Empties the stack, finishing every activity whose class is not cls, then pushes back the
     * live cls entries in their order.
     */
    public void popAllExceptClass(Class cls) {
        WeakReference<Activity> wr = null;
        // the live references that were not finished, bottom first, pushed back at the end
        List<WeakReference<Activity>> kept = new ArrayList<>();
        Activity activity;
        int size = activityStack.size();
        while (--size >= 0) {
            wr = activityStack.peek();
            if (wr != null) {
                activity = wr.get();
                activityStack.pop();
                // Cleared references are dropped.
                if (activity != null && activity.getClass() != cls) {
                    activity.finish();
                } else if (activity != null) {
                    // Inserting at index 0 restores bottom-to-top order, because the stack is
                    // drained from the top. For A1, B, A2 with cls A: A2 is kept, B is finished,
                    // then A1 goes in front, giving A1, A2.
                    kept.add(0, wr);
                }
            }
        }
        activityStack.addAll(kept);
    }

    /**
     * Works from the top, popping and finishing each live activity that is not exception_activity.
     * A top entry that is that instance, or a cleared reference, stays in place for the remaining
     * passes.
     */
    public void popAllExceptInstance(Activity exception_activity) {
        WeakReference<Activity> wr;
        Activity activity;
        int size = activityStack.size();
        while (--size >= 0) {
            // Stops once everything is popped, because peek on an empty Stack throws
            // EmptyStackException.
            if (activityStack.isEmpty()) return;
            wr = activityStack.peek();
            if (wr != null) {
                activity = wr.get();
                if (activity != null && activity != exception_activity) {
                    activityStack.pop();
                    activity.finish();
                }
            }
        }
    }

    /**
     * Finishes every stacked activity, finishes context too if it is an activity, then kills the
     * app's own process; any exception on the way is swallowed.
     */
    public void appExit(Context context) {
        try {
            popAll();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
        }
    }

    /**
     * Counts entries whose activity is still reachable, leaving out null entries and cleared
     * references.
     */
    public int getSizeUseful() {
        WeakReference<Activity> wr;
        int count = 0;
        if (activityStack != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                wr = activityStack.get(i);
                if (wr != null && wr.get() != null) {
                    count++;
                }
            }
        }
        return count;
    }

    public void onStarted(Activity activity) {
        startedSize++;
    }

    public void onStop(Activity activity) {
        startedSize--;
    }

    public boolean isAppForeground() {
        return startedSize > 0;
    }

    /**
     * Gives the number of entries whose activity was collected; for example, 5 entries with 3 live
     * gives 2.
     */
    public int getSizeUnUseful() {
        return activityStack.size() - getSizeUseful();
    }

}
