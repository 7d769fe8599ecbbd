/*
 * Resolves SizableComponent.Size by ordinal to SMALL 1 or LARGE 2, and any other size reads 0;
 * SizableComponent needs no import because it is in this package.
 */
package com.naver.prismplayer.ui.component;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 4, 2})
public final class ComponentSizeMap {
    public static final int[] $SwitchMap$com$naver$prismplayer$ui$component$SizableComponent$Size = new int[SizableComponent.Size.values().length];

    static {
        $SwitchMap$com$naver$prismplayer$ui$component$SizableComponent$Size[SizableComponent.Size.SMALL.ordinal()] = 1;
        $SwitchMap$com$naver$prismplayer$ui$component$SizableComponent$Size[SizableComponent.Size.LARGE.ordinal()] = 2;
    }
}
