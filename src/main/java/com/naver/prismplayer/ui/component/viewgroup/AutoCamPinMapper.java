/*
 * Numbers AutoCamLayout.Mode with PIN at 1 and LIST at 2. NORMAL is absent, so it reads 0 here,
 * unlike in the full mode table.
 */
package com.naver.prismplayer.ui.component.viewgroup;

public final class AutoCamPinMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$AutoCamLayout$Mode = new int[AutoCamLayout.Mode.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$AutoCamLayout$Mode[AutoCamLayout.Mode.PIN.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$AutoCamLayout$Mode[AutoCamLayout.Mode.LIST.ordinal()] = 2;
    }
}
