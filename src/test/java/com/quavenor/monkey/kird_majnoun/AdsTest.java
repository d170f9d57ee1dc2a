/*
 * Checks which ads the posts screen asks for at a given SplashActivity.launchCount. The calls are
 * read in order from the messages logged under the AdStandIn tag. The count is a static field
 * shared by every test in the process, so each test sets it before starting a screen and
 * resetLaunchCount puts it back to 0 afterwards.
 */
package com.quavenor.monkey.kird_majnoun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quavenor.monkey.kird_majnoun.models.Category;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends ScreenTestBase {

    @After
    public void resetLaunchCount() {
        SplashActivity.launchCount = 0;
    }

    private PostsActivity posts() {
        return start(PostsActivity.class, new Intent(app, PostsActivity.class).putExtra(Category.ID, 1));
    }

    private List<String> adCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStandIn")) {
            calls.add(item.msg);
        }
        return calls;
    }

    @Test
    public void postsLoadBothInterstitialsAndTheBannerThatTheLaunchCountPicks() {
        SplashActivity.launchCount = 0;
        ViewGroup ads = (ViewGroup) posts().findViewById(R.id.containerAds);
        assertEquals(Arrays.asList("com.facebook.ads.InterstitialAd load: no ad",
                "com.google.android.gms.ads.InterstitialAd load: no ad", "com.facebook.ads.AdView load: no ad"), adCalls());
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.VISIBLE, ads.getVisibility());

        SplashActivity.launchCount = 1;
        ads = (ViewGroup) posts().findViewById(R.id.containerAds);
        // Index 5 because the first start logged three calls and the second logs its two
        // interstitials before the banner: 3 + 2 = 5.
        assertEquals("com.google.android.gms.ads.AdView load: no ad", adCalls().get(5));
        assertTrue(ads.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // The AdMob banner found no ad, so its container is hidden.
        assertEquals(View.GONE, ads.getVisibility());
    }

    @Test
    public void postClickShowsNoInterstitialThatHasNotLoaded() {
        // Set one below a Facebook count, so the click's increment lands on it.
        SplashActivity.launchCount = 2;
        row(posts(), 1).performClick();
        // The count is now 3, which FACEBOOK_INTERSTITIAL_COUNTS lists; nothing had loaded.
        assertEquals(3, SplashActivity.launchCount);
        // Still only the three load calls made at start: the click logged no show call, since
        // nothing had loaded.
        assertEquals(3, adCalls().size());
    }
}
