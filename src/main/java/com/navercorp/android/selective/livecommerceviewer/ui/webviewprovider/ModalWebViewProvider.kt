package com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider

import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest

/**
 * 모달 웹뷰 제공자를 위한 계약 인터페이스입니다.
 */
interface ModalWebViewProvider : BaseWebViewProvider {

    /**
     * 모달 웹뷰를 생성하고 표시합니다.
     *
     * @param requestInfo 모달 웹뷰 표시를 위한 요청 정보
     * @param webViewCallBack 웹뷰 이벤트 콜백
     */
    fun show(requestInfo: ModalWebViewRequest, webViewCallBack: WebViewCallBack?)

    /**
     * 모달 웹뷰를 닫습니다. 기본 구현은 아무 동작도 하지 않습니다.
     */
    fun dismiss() {}

    /**
     * 현재 모달 웹뷰가 화면에 표시되고 있는지 확인합니다. 기본 구현은 false를 반환합니다.
     */
    fun isModalShowing(): Boolean = false
}
