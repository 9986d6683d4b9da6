// Stand-in for the ad SDK that shows no ad: every call leaves the ad container empty.
package com.sc.lib_ad;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class AdUtils {
    private static final AdUtils INSTANCE = new AdUtils();

    public static AdUtils getInstance() {
        return INSTANCE;
    }

    public void loadInformationFlowAd(Activity activity, Fragment fragment, ViewGroup container) {
    }

    public void destroyInformationFlowAd(Activity activity, Fragment fragment) {
    }
}
