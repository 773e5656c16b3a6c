/*
 * Opens a grammar chapter, an N5 quiz and the daily vocabulary list under Robolectric, and checks
 * that each one requests a banner whose container stays hidden, since Util.loadBanerQC shows the
 * container only from onAdLoaded.
 */
package com.talrinor.zenvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static void assertBannerRequestedAndHidden(Activity activity) {
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
        assertEquals(View.GONE, activity.findViewById(R.id.view_ad).getVisibility());
    }

    @Test
    public void chapterQuizAndWordListRequestAdsThatNeverShow() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GrammarActivity grammar = GrammarTest.openParticleChapter(main, "The topic particle は");
        assertBannerRequestedAndHidden(grammar);
        // The grammar screen also loads an interstitial: it must be loading, not yet loaded, and
        // carry the unit id from resources, as Util.loadFullQC sets it.
        InterstitialAd interstitial = Screens.field(grammar, "mInterstitial");
        assertTrue(interstitial.isLoading());
        assertFalse(interstitial.isLoaded());
        assertEquals(grammar.getString(R.string.ad_interstitial_unit_id), interstitial.getAdUnitId());

        assertBannerRequestedAndHidden(QuizTest.openN5Quiz());
        assertBannerRequestedAndHidden(VocabularyTest.openVocabulary(main, "Daily vocabulary"));
    }
}
