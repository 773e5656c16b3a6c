package com.talrinor.zenvador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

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
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Grammar"));
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "\u00a9 MAPLE APPS"));
    }
}
