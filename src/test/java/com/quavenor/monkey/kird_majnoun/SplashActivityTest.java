package com.quavenor.monkey.kird_majnoun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.quavenor.monkey.kird_majnoun.utils.LaunchCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Counts ConsentForm.show calls from the stub's AdStandIn log lines; the log keeps growing
     * through the whole test, so the counts are cumulative.
     */
    private int consentFormsShown() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdStandIn")) {
            shown += item.msg.equals("ConsentForm show") ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void launchCountsAndTheLicenceCheckRefusesToStart() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        String copyright = ((TextView) activity.findViewById(R.id.tvCopyright)).getText().toString();
        assertTrue(copyright.contains(activity.getString(R.string.app_name) + " " + activity.getString(R.string.version)));
        assertTrue(copyright.endsWith(activity.getString(R.string.fake_version)));
        assertEquals(1, new LaunchCounter(activity).getCount());

        activity.findViewById(R.id.ibStart).performClick();
        assertEquals(activity.getString(R.string.fake_version), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void legalButtonShowsTheConsentFormOnlyInTheEea() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        activity.findViewById(R.id.ibLegal).performClick();
        assertEquals(activity.getString(R.string.gdpr_error), ShadowToast.getTextOfLatestToast());
        assertEquals(0, consentFormsShown());

        // getInstance makes a new object, but the flag is written to shared preferences, so the
        // running activity reads it on the next click.
        ConsentInformation.getInstance(activity).setInEea(true);
        ShadowToast.reset();
        activity.findViewById(R.id.ibLegal).performClick();
        assertEquals(1, consentFormsShown());
        assertEquals(0, ShadowToast.shownToastCount());

        // In the EEA the form also opens by itself at start, until the user has answered.
        Robolectric.setupActivity(SplashActivity.class);
        // A new activity whose status is still UNKNOWN opens the form by itself: 1 from the click
        // plus 1 gives 2.
        assertEquals(2, consentFormsShown());
        // The stub form never reports a choice, so the answer is written straight to preferences.
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Robolectric.setupActivity(SplashActivity.class);
        // Still 2: with a status stored, this start opens no form.
        assertEquals(2, consentFormsShown());
    }
}
