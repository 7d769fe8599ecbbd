/*
 * Binds a tab-and-pager screen: a ConstraintLayout root with left and right icons, a section
 * layout, a TabLayout and a ViewPager2. bind finds the children by id and stops with a
 * NullPointerException naming the first absent one. It uses the root itself for both getRoot and
 * the panelLayout field instead of looking that one up. Linking the tabs to the pager's pages is
 * left to callers, since the binding only holds references.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.solrera.constants.AppResources;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final ConstraintLayout sectionLayout;

    /**
     * Holds the same object as the private root, so changes made through either reference affect
     * one view, and for any instance made by bind, panelLayout == getRoot() is true.
     */
    @NonNull
    public final ConstraintLayout panelLayout;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Only the ViewPager2 reference is stored; no adapter is set here.
     */
    @NonNull
    public final ViewPager2 pager;

    private TabPagerBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView iconLeft,
            @NonNull ImageView iconRight, @NonNull ConstraintLayout sectionLayout,
            @NonNull ConstraintLayout panelLayout, @NonNull TabLayout tabLayout,
            @NonNull ViewPager2 pager) {
        this.rootLayout = rootLayout;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.sectionLayout = sectionLayout;
        this.panelLayout = panelLayout;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        // The icons are resolved before the root cast below, so a missing icon is reported even
        // when the root has the wrong type.
        int iconLeftId = AppResources.ViewIds.leftIcon;
        ImageView iconLeft = (ImageView) ViewBindings.findChildViewById(rootView, iconLeftId);
        if (iconLeft == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconLeftId));
        }

        int iconRightId = AppResources.ViewIds.rightIcon;
        ImageView iconRight = (ImageView) ViewBindings.findChildViewById(rootView, iconRightId);
        if (iconRight == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(iconRightId));
        }

        // the root view is also exposed as the panel layout
        ConstraintLayout panelLayout = (ConstraintLayout) rootView;

        // Because the root was already cast above, a root that is not a ConstraintLayout fails
        // with ClassCastException before sectionLayout, tabLayout or pager are searched.
        int sectionLayoutId = AppResources.ViewIds.sectionLayout;
        ConstraintLayout sectionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, sectionLayoutId);
        if (sectionLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(sectionLayoutId));
        }

        int tabLayoutId = AppResources.ViewIds.tabLayout;
        // The cast expects the Material TabLayout; any other widget carrying this id fails with
        // ClassCastException.
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, tabLayoutId);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(tabLayoutId));
        }

        int pagerId = AppResources.ViewIds.pager;
        // The pager is looked up last, so a layout missing both the tabs and the pager reports the
        // tabLayout id.
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, pagerId);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(pagerId));
        }

        // The root is passed twice, once as the binding root and once in the fifth constructor
        // slot.
        return new TabPagerBinding(panelLayout, iconLeft, iconRight, sectionLayout, panelLayout, tabLayout, pager);
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, leaving the result detached with default layout
        // params.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static TabPagerBinding inflateAttached(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup attachToParent,
            boolean attachToRoot) {
        // The parent only shapes layout params during inflation; addView below attaches when
        // requested, so bind receives the tab pager root in both cases.
        View rootView = inflater.inflate(AppResources.LayoutIds.tabPager, attachToParent, false);
        if (attachToRoot) {
            attachToParent.addView(rootView);
        }
        return bind(rootView);
    }
}
