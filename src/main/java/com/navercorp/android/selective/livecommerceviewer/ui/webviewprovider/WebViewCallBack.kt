package com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider

/**
 * 웹뷰 이벤트를 콜백 형태로 전달하기 위한 인터페이스입니다.
 * ModalWebViewProvider 등에서 웹뷰 관련 이벤트를 상위 컴포넌트에 알릴 때 사용합니다.
 */
interface WebViewCallBack {

    /**
     * 웹뷰 페이지 로딩이 시작되었을 때 호출됩니다.
     *
     * @param url 로딩이 시작된 URL 문자열
     */
    fun onPageStarted(url: String) {}

    /**
     * 웹뷰 페이지 로딩이 완료되었을 때 호출됩니다.
     */
    fun onPageFinished() {}

    /**
     * 웹뷰 페이지 로딩 중 오류가 발생했을 때 호출됩니다.
     */
    fun onPageError() {}

    /**
     * 웹 콘텐츠에서 브릿지 메시지를 수신했을 때 호출됩니다.
     *
     * @param json 수신한 메시지(JSON 문자열)
     */
    fun onBridgeMessage(json: String) {}
}
