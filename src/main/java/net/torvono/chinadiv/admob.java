/*
 * Shows a banner ad in the activity's admob_banner_layout after checking that a WebView can be
 * created. loadActivity must supply the activity first. startBannerAds then probes WebView and, if
 * that works, builds and loads an AdView; DestroyADS releases it.
 */
package net.torvono.chinadiv;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class admob {

    private Activity mActivity;
    private Context mContext;
    //add баннерной рекламы
    private LinearLayout mLayout;
    private AdView adView;

    protected void loadActivity(Activity activity) {

        mActivity = activity;
        mContext = mActivity.getApplicationContext();
    }

    public void startBannerAds() {

        // реклама не показывается, если WebView недоступен
        boolean blocked = false;
        // A null WebViewDatabase, or any error while creating and destroying a throwaway WebView,
        // marks ads as unavailable, and no banner is built.
        try {
            if (WebViewDatabase.getInstance(mContext) == null) {
                blocked = true;
            }
            WebView view = new WebView(mContext);
            view.clearCache(true);
            view.destroy();
        } catch (Throwable e) {
            blocked = true;
        }

        if (!blocked) {
            // Any failure while adding or loading the banner is swallowed, leaving the screen
            // without ads and adView possibly null.
            try {
                mLayout = mActivity.findViewById(R.id.admob_banner_layout);
                adView = new AdView(mContext);
                adView.setAdUnitId(mContext.getResources().getString(R.string.admob_banner));
                adView.setAdSize(AdSize.SMART_BANNER);
                mLayout.addView(adView);
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);
            } catch (Throwable e) {
            }
        }
    }

    public void DestroyADS() {
        // adView stays null when the probe failed or when creation threw before the assignment.
        if (adView != null) {
            adView.destroy();
        }
    }
}
