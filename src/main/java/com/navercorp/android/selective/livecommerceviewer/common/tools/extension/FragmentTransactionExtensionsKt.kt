package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

// system UI visibility flags
const val showFlag = 1280
const val hideFlag = 3332

internal fun FragmentActivity?.findFragment(tag: String): Fragment? {
    return this?.supportFragmentManager?.findFragmentByTag(tag)
}

internal fun FragmentActivity.isFragmentAdded(fragmentTag: String): Boolean {
    val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
    return fragment?.isAdded ?: false
}

internal fun FragmentActivity.isFragmentVisible(fragmentTag: String): Boolean {
    val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
    return fragment?.isVisible ?: false
}

internal fun FragmentActivity.removeFragment(fragment: Fragment?) {
    if (fragment == null) {
        return
    }
    // Allowing state loss lets removal proceed after the activity saved its state, at the cost of
    // the change being lost on restore.
    supportFragmentManager
        .beginTransaction()
        .remove(fragment)
        .commitAllowingStateLoss()
}

internal fun FragmentActivity.replaceFragment(
    fragment: Fragment,
    @IdRes containerViewId: Int,
    tag: String = fragment.javaClass.simpleName,
    addToBackStack: Boolean = false,
    isPrimaryNavigation: Boolean = false,
) {
    val transaction = supportFragmentManager.beginTransaction()
    // Primary navigation makes this fragment's child manager receive back presses first.
    if (isPrimaryNavigation) {
        transaction.setPrimaryNavigationFragment(fragment)
    }
    if (addToBackStack) {
        // The tag also names the back stack entry, so popping by that name undoes this replace.
        transaction.addToBackStack(tag)
    }
    transaction.replace(containerViewId, fragment, tag)
    transaction.commitAllowingStateLoss()
}

/**
 * The action must return the transaction it was given, as the builder methods do, so the chain
 * ends in one commit.
 */
internal inline fun FragmentManager.commitTransaction(action: FragmentTransaction.() -> FragmentTransaction) {
    beginTransaction().action().commitAllowingStateLoss()
}

internal fun FragmentActivity.findFragmentById(@IdRes id: Int): Fragment? = supportFragmentManager.findFragmentById(id)

/**
 * Adds [fragment] over the one in [viewId] on the back stack (named by its class, its tag too), with
 * the request's animations when [animationType] is set; [commitNow] commits it at once (then without
 * the back stack, which a synchronous commit cannot join). Called with named arguments; its order
 * keeps it apart from FragmentExtensionKt's addFragment.
 */
internal fun FragmentManager.addFragment(
    fragment: Fragment,
    @IdRes viewId: Int,
    animationType: Boolean,
    commitNow: Boolean,
    enterAnimRes: Int,
    exitAnimRes: Int,
    popEnterAnimRes: Int,
    popExitAnimRes: Int,
) {
    val transaction = beginTransaction()
    if (animationType) transaction.setCustomAnimations(enterAnimRes, exitAnimRes, popEnterAnimRes, popExitAnimRes)
    transaction.add(viewId, fragment, fragment.javaClass.simpleName)
    if (commitNow) {
        transaction.commitNowAllowingStateLoss()
    } else {
        transaction.addToBackStack(fragment.javaClass.simpleName).commitAllowingStateLoss()
    }
}

/** Puts [fragment] in [frameId], in place of what is there when [isReplace], else over it. */
internal fun FragmentManager.addFragment(fragment: Fragment, @IdRes frameId: Int, isReplace: Boolean) {
    val transaction = beginTransaction()
    if (isReplace) transaction.replace(frameId, fragment, fragment.javaClass.simpleName) else transaction.add(frameId, fragment, fragment.javaClass.simpleName)
    transaction.commitAllowingStateLoss()
}
