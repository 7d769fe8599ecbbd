/*
 * Builds both AnimationType arrays in one static block, keeping SCALE and FADE in locals so each
 * table indexes the same ordinals. Any AnimationType other than SCALE and FADE reads 0 in both
 * tables.
 */
package com.naver.prismplayer.ui.component.viewgroup;

/**
 * Two SeekingLayout.AnimationType tables with identical numbering: SCALE is 1 and FADE is 2 in both.
 */
public final class SeekingEffectMapper {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$SeekingLayout$Effect = new int[SeekingLayout.AnimationType.values().length];
    /**
     * This blank final gets its one assignment in the static block, after the first table is
     * filled.
     */
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$SeekingLayout$Effect$;

    static {
        SeekingLayout.AnimationType scale = SeekingLayout.AnimationType.SCALE;
        $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$SeekingLayout$Effect[scale.ordinal()] = 1;
        SeekingLayout.AnimationType fade = SeekingLayout.AnimationType.FADE;
        $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$SeekingLayout$Effect[fade.ordinal()] = 2;
        // A newly allocated array, not the first table under a second name, so changing a slot in
        // one leaves the other as it is.
        $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$SeekingLayout$Effect$ = new int[SeekingLayout.AnimationType.values().length];
        $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$SeekingLayout$Effect$[scale.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$component$viewgroup$SeekingLayout$Effect$[fade.ordinal()] = 2;
    }
}
