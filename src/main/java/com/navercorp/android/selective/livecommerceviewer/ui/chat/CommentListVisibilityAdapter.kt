/*
 * Exposes the controller's comment-list visibility setter as a (Boolean) -> Unit function value
 * for callback use.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.chat

/**
 * 컨트롤러의 setCommentListVisibility 를 함수로 감싼다.
 */
internal class CommentListVisibilityAdapter(private val controller: ShoppingSolreRaChatViewController): (Boolean) -> Unit {
    override fun invoke(p1: Boolean){
        controller.setCommentListVisibility(p1)
    }
}
