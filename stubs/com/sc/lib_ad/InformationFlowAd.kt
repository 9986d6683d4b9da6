// Stand-in for the ad SDK that shows no ad: the feed-ad calls of the Kotlin screens, handed to AdUtils.
package com.sc.lib_ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Would scroll [scrollView] to the bottom once an ad shows; none ever does. */
fun showInformationFlowAdAndScrollToBottom(container: ViewGroup, activity: Activity, scrollView: View) =
    AdUtils.getInstance().loadInformationFlowAd(activity, null, container)

fun destroyInformationFlowAd(activity: Activity? = null) = AdUtils.getInstance().destroyInformationFlowAd(activity, null)

fun Fragment.loadInformationFlowAd(container: ViewGroup) = AdUtils.getInstance().loadInformationFlowAd(activity, this, container)
