/*
 * Looks up a case number by MultiView.LayoutType ordinal: GRID reads 1 and LIST reads 2. Any
 * constant not listed here would read 0.
 */
package com.naver.prismplayer.ui.component.multiview;

public final class MultiViewLayoutMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$multiview$MultiView$LayoutType = new int[MultiView.LayoutType.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$component$multiview$MultiView$LayoutType[MultiView.LayoutType.GRID.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$component$multiview$MultiView$LayoutType[MultiView.LayoutType.LIST.ordinal()] = 2;
    }
}
