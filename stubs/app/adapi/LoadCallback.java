// Stand-in for the ads SDK's ad-load callback: a loaded ad or a load error.
package app.adapi;

import adsdk.LoadError;

public abstract class LoadCallback<T> {
    public abstract void onLoaded(Object ad);

    public abstract void onLoadFailed(LoadError loadError);
}
