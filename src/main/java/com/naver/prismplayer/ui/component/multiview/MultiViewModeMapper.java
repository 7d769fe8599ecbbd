/*
 * Keeps a separate MultiView.LayoutType array with GRID at 1 and LIST at 2. Writing to one layout
 * table leaves the other unchanged.
 */
package com.naver.prismplayer.ui.component.multiview;

public final class MultiViewModeMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$multiview$MultiView$LayoutType = new int[MultiView.LayoutType.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$component$multiview$MultiView$LayoutType[MultiView.LayoutType.GRID.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$component$multiview$MultiView$LayoutType[MultiView.LayoutType.LIST.ordinal()] = 2;
    }
}
