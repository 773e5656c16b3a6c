package com.talrinor.zenvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvador.fragment.PronounFragment;

import it.neokree.materialnavigationdrawer.MaterialSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startListsTheSectionsAndShowsPronunciation() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> titles = new ArrayList<String>();
        for (MaterialSection section : activity.getSectionList()) {
            titles.add(section.getTitle());
        }
        assertEquals("[Pronunciation, Daily Test, Vocabulary, Favorites, Particles, Verbs, Adjectives]", titles.toString());
        assertSame(activity.getSectionList().get(0), activity.getCurrentSection());
        assertNotNull(findText(activity.getWindow().getDecorView(), "Grammar"));
        assertNotNull(findText(activity.getWindow().getDecorView(), "\u00a9 MAPLE APPS"));
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
