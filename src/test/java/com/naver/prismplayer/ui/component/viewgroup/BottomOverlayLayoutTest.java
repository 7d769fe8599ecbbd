package com.naver.prismplayer.ui.component.viewgroup;

import static org.junit.Assert.assertEquals;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.naver.prismplayer.player.Player;
import com.naver.prismplayer.ui.FinishBehavior;
import com.naver.prismplayer.ui.SeekBarStyle;
import com.naver.prismplayer.ui.pip.component.AdHideBottomLayout;
import com.naver.prismplayer.ui.UiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bottom overlay follows the player state that its UiContext holds: shown while loading or playing,
 * gone on an error, and on finishing shown for the replay view but kept invisible for the next video;
 * its height is the landscape one once the scale bias reaches 1, and it tells the context that height.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomOverlayLayoutTest {

    @Test
    public void visibilityAndHeightFollowTheUiContext() {
        BottomOverlayLayout overlay = new BottomOverlayLayout(RuntimeEnvironment.getApplication());
        overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        overlay.setVisibility(View.GONE);
        DisplayMetrics metrics = overlay.getResources().getDisplayMetrics();
        UiContext uiContext = new UiContext();

        overlay.bind(uiContext);
        assertEquals((int) (46 * metrics.density + 0.5f), overlay.getLayoutParams().height);
        assertEquals(View.GONE, overlay.getVisibility());

        uiContext.getPlayerState().setValue(Player.State.PLAYING);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        uiContext.getPlayerState().setValue(Player.State.ERROR);
        assertEquals(View.GONE, overlay.getVisibility());
        uiContext.getPlayerState().setValue(Player.State.FINISHED);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        uiContext.getFinishBehavior().setValue(FinishBehavior.NEXT_VIDEO);
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        uiContext.getScaleBias().setValue(1.0f);
        int landscapeHeight = (int) (56 * metrics.density + 0.5f);
        assertEquals(landscapeHeight, overlay.getLayoutParams().height);
        assertEquals(Integer.valueOf(landscapeHeight), uiContext.getLayoutHeight().getValue());

        // once the context is released, its changes no longer reach the overlay
        uiContext.release();
        uiContext.getPlayerState().setValue(Player.State.LOADING);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void thePipBottomLayoutHidesOnlyForAnAd() {
        AdHideBottomLayout layout = new AdHideBottomLayout(RuntimeEnvironment.getApplication());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        UiContext uiContext = new UiContext();
        uiContext.getPlayerState().setValue(Player.State.PLAYING);

        layout.bind(uiContext);
        assertEquals(View.VISIBLE, layout.getVisibility());
        uiContext.getSeekBarStyle().setValue(SeekBarStyle.AD);
        assertEquals(View.GONE, layout.getVisibility());
        uiContext.getSeekBarStyle().setValue(SeekBarStyle.OUT_STREAM_AD);
        assertEquals(View.VISIBLE, layout.getVisibility());
    }
}
