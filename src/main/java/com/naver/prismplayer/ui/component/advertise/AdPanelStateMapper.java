/*
 * Fills two AdPanelState tables in one static block. The first numbers NONE 1, OPENED 2 and FOLDED
 * 3, so CLOSED reads 0. The second is allocated afterwards and marks only OPENED, as 1.
 */
package com.naver.prismplayer.ui.component.advertise;

public final class AdPanelStateMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState = new int[AdPanelState.values().length];
    /**
     * This final field has no initializer, so its one assignment comes inside the static block.
     */
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState$;

    static {
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState[AdPanelState.NONE.ordinal()] = 1;
        // OPENED is kept in a local so that both tables write the same ordinal slot.
        AdPanelState opened = AdPanelState.OPENED;
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState[opened.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState[AdPanelState.FOLDED.ordinal()] = 3;
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState$ = new int[AdPanelState.values().length];
        $SwitchMap$com$naver$prismplayer$ui$component$advertise$AdPanelState$[opened.ordinal()] = 1;
    }
}
