/*
 * Abstract ad: subclasses show it in an activity through a task dispatcher and take a full-screen
 * content callback.
 */
package adsdk;

import android.app.Activity;

import androidx.annotation.RecentlyNonNull;

import app.ads.TaskDispatcher;

public abstract class AdHandler {
    public abstract void showAd(@RecentlyNonNull Activity activity, @RecentlyNonNull TaskDispatcher taskDispatcher);

    public abstract void setFullScreenContentCallback(ContentCallback callback);
}
