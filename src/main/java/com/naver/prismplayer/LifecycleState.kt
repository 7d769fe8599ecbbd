package com.naver.prismplayer

import com.naver.prismplayer.utils.DisposingRunnable

/**
 * 생명주기를 나타냅니다.
 *
 */
enum class LifecycleState {
    CREATED,
    STARTED,
    STOPPED,
    DESTROYED;

    // Activity 의 configuration change 시점의 STOP 과 실제 STOP 상태를 구별하기 위해.
    internal var isChangingConfigurations = false

    /** 사용자가 화면을 보고 있는 포그라운드 상태인가? */
    val isInForeground: Boolean
        get() = when (this) {
            // CREATED already counts as foreground, so a freshly created but not yet started
            // screen is not treated as background.
            CREATED, STARTED -> true
            else -> false
        }

    /** 앱의 모든 화면이 사용자에게 보이지 않는 백그라운드 상태인가? */
    val isInBackground: Boolean
        get() = when (this) {
            // Enum constants are singletons, so this flag is shared by every use of STOPPED (and
            // of DESTROYED below); setting it changes the answer for all holders of that constant.
            STOPPED -> !isChangingConfigurations // 상태 변화 중이면 백그라운드 아니다.
            else -> false
        }

    /** 종료된 것으로 간주하는 상태인가? */
    val isDestroyed: Boolean
        get() = when (this) {
            // A DESTROYED that happens during a configuration change is not treated as final.
            DESTROYED -> !isChangingConfigurations
            else -> false
        }

    /**
     * Every lookup and subscription delegates to ActivityLifecycleTracker; the returned Runnable
     * disposes the subscription when run.
     */
    companion object {
        /**
         * 해당 클래스의 현재 생명주기 상태를 가져옵니다.
         */
        @JvmStatic
        fun from(clazz: Class<*>): LifecycleState =
                ActivityLifecycleTracker.getLifecycleForClass(clazz)

        /**
         * 가장 최종 생명주기 상태를 가져옵니다.
         */
        val current: LifecycleState
            get() = ActivityLifecycleTracker.currentLifecycle

        /**
         * 특정 클래스의 생명주기를 관찰합니다. [clazz] 를 상속한 클래스들에도 반응합니다.
         */
        @JvmStatic
        fun subscribe(clazz: Class<*>, observer: (LifecycleState) -> Unit): Runnable =
                DisposingRunnable(ActivityLifecycleTracker.activityLifecycleChanges
                        .filter { clazz.isInstance(it.activityRef.get()) }
                        .subscribe { observer(it.lifecycle) })

        /**
         * 앱 전체의 생명주기를 관찰합니다.
         */
        @JvmStatic
        fun subscribe(observer: (LifecycleState) -> Unit): Runnable =
                DisposingRunnable(ActivityLifecycleTracker.lifecycleChanges
                        .subscribe { observer(it) })

        /** [subscribe] as the text banner calls it. */
        @JvmStatic
        fun observe(observer: (LifecycleState) -> Unit): Runnable = subscribe(observer)
    }
}
