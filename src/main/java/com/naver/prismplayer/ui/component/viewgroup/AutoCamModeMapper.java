/*
 * Looks up a case number by AutoCamLayout.Mode ordinal, set when the class initializes: NORMAL is
 * 1, LIST is 2 and PIN is 3. A mode not listed reads 0.
 */
package com.naver.prismplayer.ui.component.viewgroup;

public final class AutoCamModeMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$AutoCamLayout$Mode = new int[AutoCamLayout.Mode.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$AutoCamLayout$Mode[AutoCamLayout.Mode.NORMAL.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$AutoCamLayout$Mode[AutoCamLayout.Mode.LIST.ordinal()] = 2;
        $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$AutoCamLayout$Mode[AutoCamLayout.Mode.PIN.ordinal()] = 3;
    }
}
