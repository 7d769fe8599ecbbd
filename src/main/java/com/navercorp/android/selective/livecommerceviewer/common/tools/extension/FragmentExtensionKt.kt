/*
 * Helpers for adding and replacing fragments, for searching nested fragment managers, and for
 * parent and child lookups. Add and replace can set custom animations, name the back-stack entry
 * after the fragment's class simple name, and commit allowing state loss unless told otherwise.
 * The searches walk each fragment's child manager depth-first. Errors are logged through
 * ViewerLogger and become null or false instead of being thrown.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import androidx.annotation.AnimRes
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import res.ViewerResources

private const val TAG = "FragmentExtension"

internal fun FragmentManager.addFragment(
    fragment: Fragment,
    @IdRes containerViewId: Int,
    @AnimRes enterAnimation: Int = ViewerResources.Anim.DEFAULT_ENTER,
    @AnimRes exitAnimation: Int = ViewerResources.Anim.DEFAULT_EXIT,
    @AnimRes popEnterAnimation: Int = ViewerResources.Anim.DEFAULT_POP_ENTER,
    @AnimRes popExitAnimation: Int = ViewerResources.Anim.DEFAULT_POP_EXIT,
    allowStateLoss: Boolean = true,
    enableAnim: Boolean = false
) {
    with(beginTransaction()) {
        if (enableAnim) {
            // Custom animations apply only to operations added after them, so this call has to
            // come before add.
            setCustomAnimations(
                enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation
            )
        }
        // Unlike replaceFragment, add always pushes a back-stack entry.
        addToBackStack(fragment::class.java.simpleName)
        add(containerViewId, fragment)
        if (allowStateLoss) {
            commitAllowingStateLoss()
        } else {
            commit()
        }
    }
}

/**
 * func must return the transaction, as add or remove do. The commit runs synchronously, and
 * commitNow rejects transactions that called addToBackStack.
 */
internal inline fun FragmentManager.commitNow(func: FragmentTransaction.() -> FragmentTransaction) =
    beginTransaction().func().commitNowAllowingStateLoss()

// Searches the child fragment managers of all fragments recursively for the given tag.
internal fun FragmentManager.findFragment(tag: String): Fragment? {
    var fragment: Fragment? = null
    try {
        // Only the child managers of this manager's fragments are searched by tag, at any depth,
        // not this manager's own fragments. The first match in depth-first order wins.
        fragments.forEach { parent ->
            if (null != fragment)
                // This skips only the current iteration. Later fragments are still visited but do
                // nothing once a match is set.
                return@forEach

            parent.childFragmentManager.let { childFragmentManager ->
                fragment = childFragmentManager.findFragmentByTag(tag)
                if (null == fragment) {
                    fragment = childFragmentManager.findFragment(tag)
                }
            }
        }
    } catch (e: Throwable) {
        // After an exception, whatever was found before it is returned.
        ViewerLogger.e(TAG, "findFragment > error > tag:${tag}", e)
    }
    return fragment
}

internal inline fun <reified T : Fragment> Fragment.findParentFragment(): T? {
    // Only the immediate parent is checked. A missing parent is logged, while a parent of another
    // type gives null silently.
    return (this.parentFragment
        ?: run {
            ViewerLogger.e(
                "FragmentExtension",
                "findParentFragment > can not find [${this::class.java.simpleName} ==> ${T::class.java.simpleName}]",
                NullPointerException("findParentFragment")
            )
            null
        }) as? T
}

internal fun Fragment.findChildFragment(@IdRes id: Int): Fragment? {
    return try {
        this.childFragmentManager.findFragmentById(id)
    } catch (e: Throwable) {
        ViewerLogger.e(TAG, "getCurrentChildFragment > ${e.message}", e)
        null
    }
}

internal fun FragmentManager.hasDialogFragment(): Boolean {
    var hasDialog = false
    try {
        fragments.forEach { parent ->
            if (hasDialog)
                // Because forEach is inline, this returns from hasDialogFragment itself, on the
                // iteration after a child subtree reported a dialog.
                return true

            if (parent is DialogFragment) {
                return true
            }

            // If the last fragment's subtree holds the dialog, the loop ends and hasDialog carries
            // the result out.
            hasDialog = parent.childFragmentManager.hasDialogFragment()
        }
    } catch (e: Throwable) {
        ViewerLogger.e(TAG, "hasDialogFragment > error", e)
    }
    return hasDialog
}

internal fun FragmentManager.isFragmentVisible(tag: String): Boolean {
    return findFragment(tag)?.run {
        // This returns isVisible from isFragmentVisible directly. A missing fragment gives false.
        return isVisible
    } ?: false
}

internal fun FragmentManager.replaceFragment(
    fragment: Fragment,
    @IdRes containerViewId: Int,
    @AnimRes enterAnimation: Int = ViewerResources.Anim.DEFAULT_ENTER,
    @AnimRes exitAnimation: Int = ViewerResources.Anim.DEFAULT_EXIT,
    @AnimRes popEnterAnimation: Int = ViewerResources.Anim.DEFAULT_POP_ENTER,
    @AnimRes popExitAnimation: Int = ViewerResources.Anim.DEFAULT_POP_EXIT,
    allowStateLoss: Boolean = true,
    enableAnim: Boolean = false,
    isPrimaryNavigation: Boolean = false,
    addToBackStack: Boolean = true
) {
    with(beginTransaction()) {
        if (isPrimaryNavigation) {
            setPrimaryNavigationFragment(fragment)
        }
        if (enableAnim) {
            setCustomAnimations(
                enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation
            )
        }

        // The class simple name serves as both the tag and the back-stack name.
        with(fragment::class.java.simpleName) {
            if (addToBackStack) {
                addToBackStack(this)
            }
            replace(containerViewId, fragment, this)
        }

        if (allowStateLoss) {
            commitAllowingStateLoss()
        } else {
            commit()
        }
    }
}
