package com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider

import androidx.fragment.app.FragmentManager

/**
 * 모달 웹뷰와 관련된 UI 이벤트를 콜백 형태로 전달하기 위한 인터페이스입니다.
 */
interface ModalCallback {

    /**
     * 모달(웹뷰)을 감싸고 있는 컨테이너의 전체 화면 모드가 변경되었을 때 호출됩니다.
     *
     * @param isFullScreen 전체 화면 모드 여부 (true: 전체 화면, false: 기본 크기)
     */
    fun onFullScreenChanged(isFullScreen: Boolean) {}

    /**
     * 모달(웹뷰)의 가시성이 변경될 때 호출됩니다.
     *
     * @param isFullScreen 전체 화면 모드 여부
     */
    fun onVisibilityChanged(isFullScreen: Boolean) {}

    /**
     * 모달(웹뷰) 컨테이너의 높이를 반환합니다.
     *
     * @return 현재 모달 컨테이너의 높이
     */
    fun modalHeight(): Int

    /**
     * 모달(웹뷰)의 프래그먼트 매니저를 반환합니다.
     *
     * @return 현재 모달이 연결된 [FragmentManager]
     */
    fun fragmentManager(): FragmentManager

    /**
     * 모달(웹뷰)의 닫힘 이벤트가 발생했을 때 호출됩니다.
     */
    fun onClose() {}

    /**
     * 모달(웹뷰)이 해제될 때 호출됩니다.
     */
    fun onDismiss() {}
}
