/*
 * Holds its own AdPanelState table with the same numbers as the close lookup: OPENED 1, FOLDED 2,
 * CLOSED 3. NONE and any other unlisted state read 0.
 */
package com.naver.prismplayer.ui.component.advertise;

public final class AdPanelFoldMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState = new int[AdPanelState.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState[AdPanelState.OPENED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState[AdPanelState.FOLDED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState[AdPanelState.CLOSED.ordinal()] = 3;
    }
}
