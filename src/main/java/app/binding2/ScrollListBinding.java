/*
 * Binds a ConstraintLayout screen that holds two constraint Groups, two images, an included info
 * card, a NestedScrollView, a RecyclerView, four text views, a Lottie animation view and a plain
 * divider view. inflate builds the view tree from LayoutIds.scrollList, and bind resolves every
 * child by id in a fixed sequence, wrapping the included card with InfoCardBinding.bind along the
 * way. The instance is created only after all thirteen lookups pass. The first absent id ends bind
 * with a NullPointerException that carries its resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.solrera.constants.AppResources.LayoutIds;
import app.solrera.constants.AppResources.ViewIds;

public final class ScrollListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group is a ConstraintLayout helper that passes visibility and elevation changes on to the
   * views it references, so changing it affects several views at once.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  /**
   * Holds the card's own binding rather than its root view; the card's views are reached through
   * it.
   */
  @NonNull
  public final InfoCardBinding includedBinding;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Typed as a plain View, so the lookup accepts any view class under ViewIds.listDivider.
   */
  @NonNull
  public final View divider;

  private ScrollListBinding(@NonNull ConstraintLayout rootView, @NonNull Group group1,
      @NonNull Group group2, @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
      @NonNull InfoCardBinding includedBinding, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView text1,
      @NonNull AppCompatTextView text2, @NonNull AppCompatTextView text3,
      @NonNull AppCompatTextView text4, @NonNull LottieAnimationView animationView,
      @NonNull View divider) {
    this.rootView = rootView;
    this.group1 = group1;
    this.group2 = group2;
    this.image1 = image1;
    this.image2 = image2;
    this.includedBinding = includedBinding;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.animationView = animationView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is added to it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.scrollList, parent, false);

    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ScrollListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.listGroup1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = ViewIds.listGroup2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = ViewIds.listImage1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = ViewIds.listImage2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      // The include is found as a bare View and then bound. This happens before the scroll view
      // and the later lookups, so an exception from InfoCardBinding.bind passes out unchanged and
      // those ids are never checked.
      id = ViewIds.infoCardInclude;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      InfoCardBinding binding_includedBinding = InfoCardBinding.bind(includedBinding);

      id = ViewIds.listScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.listText1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.listText2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ViewIds.listText3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ViewIds.listText4;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // findChildViewById is generic, so the declared type of the assignment decides the cast; a
      // view with this id but another class fails with ClassCastException rather than the
      // missing-view message.
      id = ViewIds.listAnimation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.listDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup and the nested bind.
      return new ScrollListBinding((ConstraintLayout) rootView, group1, group2, image1, image2,
          binding_includedBinding, scrollView, recyclerView, text1, text2, text3, text4,
          animationView, divider);
    }
    // For example, with only the divider missing, twelve lookups succeed and the message names the
    // resource of ViewIds.listDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
