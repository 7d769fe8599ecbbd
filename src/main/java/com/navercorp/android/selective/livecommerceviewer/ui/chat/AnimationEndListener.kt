package com.navercorp.android.selective.livecommerceviewer.ui.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * 애니메이션이 끝나면 댓글 리스트 뷰의 애니메이션 리스너를 해제한다.
 */
class AnimationEndListener(private val controller: ShoppingSolreRaChatViewController) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // animate() returns the same ViewPropertyAnimator each time, so clearing it keeps this
        // callback off later animations.
        controller.commentListView.animate().setListener(null)
    }
}
