package com.naver.prismplayer.ui

/** [UiObservableValue] under the name the text ad's context uses. */
typealias ObservableValue<T> = UiObservableValue<T>
