package com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider

/**
 * 모달 웹뷰 제공자의 생성을 관리하는 싱글톤 객체입니다.
 *
 * - 마지막으로 생성한 ModalWebViewProvider 인스턴스를 유지합니다.
 * - 모달 상태 확인 및 닫기 요청을 해당 제공자로 위임합니다.
 */
object ModalWebViewManager {

    /**
     * 마지막으로 생성된 ModalWebViewProvider 인스턴스를 저장합니다.
     */
    private var modalWebViewProvider: ModalWebViewProvider? = null

    /**
     * 지정된 ModalCallback을 이용해 새 [ModalWebViewProvider] 인스턴스를 생성합니다.
     *
     * @param modalCallback 모달 상태 변화 콜백
     * @return 생성된 ModalWebViewProvider 인스턴스
     */
    fun createProvider(modalCallback: ModalCallback): ModalWebViewProvider {
        // Each call replaces the stored provider, so status checks and dismiss only reach the
        // latest one.
        val provider = ModalWebViewProviderImpl(modalCallback)
        modalWebViewProvider = provider
        return provider
    }

    /**
     * 기본 [WebViewProvider] 구현체를 생성합니다.
     *
     * @return DefaultWebViewLauncher 인스턴스
     */
    fun createLauncher(): WebViewProvider = DefaultWebViewLauncher()

    /**
     * 현재 모달 웹뷰가 표시되고 있는지 확인합니다.
     *
     * @return 표시 중이면 true, 아니거나 provider가 없으면 false
     */
    fun isModalShowing(): Boolean = modalWebViewProvider?.isModalShowing() == true

    /**
     * 현재 Provider가 트래킹 상태인지 확인합니다.
     *
     * @return 트래킹 중이면 true, 아니면 false
     */
    fun isTrackingEnabled(): Boolean = modalWebViewProvider?.isTrackingEnabled() ?: false

    /**
     * 현재 ModalWebViewProvider를 닫습니다.
     */
    fun dismiss() {
        // With no provider created yet this does nothing; earlier providers are not dismissed.
        modalWebViewProvider?.dismiss()
    }
}
