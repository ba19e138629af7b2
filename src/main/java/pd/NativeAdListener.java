/*
 * Handles a newly loaded native ad for the tool detail screen. It destroys the ad the activity
 * held before through the activity's loader, records the new ad on the activity, and replaces the
 * frame's contents with the new ad view.
 */
package pd;

import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import io.syvotec.android.presentation.deeplink.AnotherActivity;

/**
 * Shows the tool detail screen's native ad in its frame, keeping only the latest ad.
 */
public class NativeAdListener extends MaxNativeAdListener {

    public final AnotherActivity activity;
    public final FrameLayout layout;

    public NativeAdListener(AnotherActivity activity, FrameLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        if (activity.nativeAd != null) {
            // The previous ad is destroyed before its reference is overwritten, so it can still be
            // released.
            activity.nativeAdLoader.destroy(activity.nativeAd);
        }
        activity.nativeAd = ad;
        // Clearing the frame first keeps only one ad view in it.
        layout.removeAllViews();
        layout.addView(nativeAdView);
    }
}
