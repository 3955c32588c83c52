/*
 * Load callback bound to deliver AdHandler results, adding nothing beyond that.
 */
package adsdk;

import app.adapi.LoadCallback;

public abstract class RewardedAdLoadCallback extends LoadCallback<AdHandler> {
}
