package com.navercorp.android.selective.livecommerceviewer.tools

/**
 * 하나의 action 을 한번만 호출되도록 제한한다.
 */
class OnceAction<T>(private val action: (T) -> Unit) {

    private var isAlreadyInvokeAction = false

    /**
     * 기본 생성자에 one-time based 로 설정했던 action 을 다시 동작하도록 할때 사용한다.
     *
     * 다시 action 을 실행하려면 reset()을 호출해야 한다.
     */
    fun reset() {
        this.isAlreadyInvokeAction = false
    }

    /**
     * 기본 생성자에 지정한 action 을 호출한다.
     *
     * 단, 한번 호출되었다면 reset() 을 호출하기 전까지는 뒤의 호출로 action 이 호출되지 않는다.
     */
    operator fun invoke(t: T) {
        // The flag is set before the action runs, so a reentrant call from inside the action, or
        // an action that throws, still counts as the one call until reset().
        if (isAlreadyInvokeAction) return
        isAlreadyInvokeAction = true
        action.invoke(t)
    }

    fun run(t: T) = invoke(t)
}
