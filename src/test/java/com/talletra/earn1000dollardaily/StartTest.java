package com.talletra.earn1000dollardaily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.talletra.earn1000dollardaily.Activity.HomeActivity;
import com.talletra.earn1000dollardaily.Activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        apistub.ApiServer.startForApp();
    }

    @Test
    public void startButtonOpensHomeWithThreeSourceTabs() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.start).performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TabLayout tabs = home.findViewById(R.id.tablayout_data);
        assertEquals(3, tabs.getTabCount());
        assertEquals("YOUTUBE", tabs.getTabAt(0).getText().toString());
        assertEquals("DAILYMOTION", tabs.getTabAt(1).getText().toString());
        assertEquals("VIMEO", tabs.getTabAt(2).getText().toString());
    }
}
