/*
 * Looks up a case number by AdPanelState ordinal, filled once when the class initializes: OPENED
 * is 1, FOLDED is 2 and CLOSED is 3. NONE is not listed, so it reads 0.
 */
package com.naver.prismplayer.ui.component.advertise;

public final class AdPanelCloseMapper {
    /**
     * The length comes from values(), so each AdPanelState ordinal indexes inside the array.
     */
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState = new int[AdPanelState.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState[AdPanelState.OPENED.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState[AdPanelState.FOLDED.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState[AdPanelState.CLOSED.ordinal()] = 3;
    }
}
