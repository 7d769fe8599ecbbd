/*
 * Gives typed access to the image_text_list_item layout. bind walks thirteen child ids in a fixed
 * order: an image, two backgrounds, seven text views and three plain views. It builds the binding
 * only once all of them are found. The first absent id stops the walk and is named in a
 * NullPointerException. Among the public fields, only bg comes from the root RelativeLayout rather
 * than from a lookup. All fields are final and never reassigned after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.R;

public final class ImageTextListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Not looked up: bind assigns the root view, so bg is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final RelativeLayout bg2;

  @NonNull
  public final RelativeLayout bg3;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView name2;

  @NonNull
  public final TextView name3;

  @NonNull
  public final TextView name4;

  @NonNull
  public final TextView name5;

  @NonNull
  public final TextView name6;

  @NonNull
  public final TextView name7;

  /**
   * sCore2 through sCore4 come from listScore2, listScore3 and listScore4 and are plain Views, so
   * their concrete class is not checked.
   */
  @NonNull
  public final View sCore2;

  @NonNull
  public final View sCore3;

  @NonNull
  public final View sCore4;

  private ImageTextListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout bg, @NonNull RelativeLayout bg2, @NonNull RelativeLayout bg3,
      @NonNull TextView name, @NonNull TextView name2,
      @NonNull TextView name3, @NonNull TextView name4, @NonNull TextView name5,
      @NonNull TextView name6, @NonNull TextView name7, @NonNull View sCore2,
      @NonNull View sCore3, @NonNull View sCore4) {
    this.rootView = rootView;
    this.image = image;
    this.bg = bg;
    this.bg2 = bg2;
    this.bg3 = bg3;
    this.name = name;
    this.name2 = name2;
    this.name3 = name3;
    this.name4 = name4;
    this.name5 = name5;
    this.name6 = name6;
    this.name7 = name7;
    this.sCore2 = sCore2;
    this.sCore3 = sCore3;
    this.sCore4 = sCore4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the result is detached, and its root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_text_list_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.listImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast happens right after the listImage lookup succeeds. A root that is not a
      // RelativeLayout throws ClassCastException here, before the later ids are checked.
      RelativeLayout bg = (RelativeLayout) rootView;

      id = R.id.listBg2;
      RelativeLayout bg2 = ViewBindings.findChildViewById(rootView, id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.listBg3;
      RelativeLayout bg3 = ViewBindings.findChildViewById(rootView, id);
      if (bg3 == null) {
        break missingId;
      }

      id = R.id.listName;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment rather than being skipped.
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.listName2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.listName3;
      TextView name3 = ViewBindings.findChildViewById(rootView, id);
      if (name3 == null) {
        break missingId;
      }

      id = R.id.listName4;
      TextView name4 = ViewBindings.findChildViewById(rootView, id);
      if (name4 == null) {
        break missingId;
      }

      id = R.id.listName5;
      TextView name5 = ViewBindings.findChildViewById(rootView, id);
      if (name5 == null) {
        break missingId;
      }

      id = R.id.listName6;
      TextView name6 = ViewBindings.findChildViewById(rootView, id);
      if (name6 == null) {
        break missingId;
      }

      id = R.id.listName7;
      TextView name7 = ViewBindings.findChildViewById(rootView, id);
      if (name7 == null) {
        break missingId;
      }

      id = R.id.listScore2;
      View sCore2 = ViewBindings.findChildViewById(rootView, id);
      if (sCore2 == null) {
        break missingId;
      }

      id = R.id.listScore3;
      View sCore3 = ViewBindings.findChildViewById(rootView, id);
      if (sCore3 == null) {
        break missingId;
      }

      id = R.id.listScore4;
      View sCore4 = ViewBindings.findChildViewById(rootView, id);
      if (sCore4 == null) {
        break missingId;
      }

      // bg is passed as both rootView and bg. The argument order must match the constructor's,
      // because many neighbouring parameters share a type and a swap would still compile.
      return new ImageTextListItemBinding(bg, image, bg, bg2, bg3,
          name, name2, name3, name4, name5, name6, name7, sCore2, sCore3, sCore4);
    }
    // id holds whichever lookup failed. For example, a missing listName5 stops the walk after id =
    // R.id.listName5, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
