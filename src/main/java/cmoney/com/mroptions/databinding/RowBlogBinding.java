/*
 * Binds the blog row layout to typed fields. These cover a rounded thumbnail, a mask view, a
 * title, date and view count, an icon, a tag label with its container, and one guideline. Inflate
 * creates the tree from the layout resource and hands it to bind. Bind looks up nine required ids
 * in order and returns a binding only when all are found; otherwise it throws with the name of the
 * first missing id.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

import com.makeramen.roundedimageview.RoundedImageView;

public final class RowBlogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTimeTextView;

  /**
   * A Guideline helper of the ConstraintLayout root, required just like the visible views.
   */
  @NonNull
  public final Guideline guidelinePer63;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Typed as LinearLayout, so linearLayout_tagContainer must be declared with that class or a
   * subclass in the layout.
   */
  @NonNull
  public final LinearLayout linearLayoutTagContainer;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView textViewBlogTag;

  /**
   * Typed as RoundedImageView, so the layout must use that class for thumbnail_imageView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView viewCountTextView;

  /**
   * Private, so instances exist only after bind has found all nine views.
   */
  private RowBlogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTimeTextView,
      @NonNull Guideline guidelinePer63, @NonNull ImageView iconImageView,
      @NonNull LinearLayout linearLayoutTagContainer, @NonNull View mask,
      @NonNull TextView textViewBlogTag, @NonNull RoundedImageView thumbnailImageView,
      @NonNull TextView titleTextView, @NonNull TextView viewCountTextView) {
    this.rootView = rootView;
    this.dateTimeTextView = dateTimeTextView;
    this.guidelinePer63 = guidelinePer63;
    this.iconImageView = iconImageView;
    this.linearLayoutTagContainer = linearLayoutTagContainer;
    this.mask = mask;
    this.textViewBlogTag = textViewBlogTag;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
    this.viewCountTextView = viewCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBlogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout parameters, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBlogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only to build matching layout parameters; attachment is handled separately
    // below.
    View root = inflater.inflate(R.layout.row_blog, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBlogBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the failure path can still read which id was being
    // looked up.
    int id;
    // Lookups run in this order and break on the first null. If thumbnail_imageView and
    // title_textView are both missing, six checks pass and the exception names
    // thumbnail_imageView, the one looked up first.
    missingId: {
      id = R.id.dateTime_textView;
      TextView dateTimeTextView = rootView.findViewById(id);
      if (dateTimeTextView == null) {
        break missingId;
      }

      id = R.id.guideline_per63;
      Guideline guidelinePer63 = rootView.findViewById(id);
      if (guidelinePer63 == null) {
        break missingId;
      }

      id = R.id.icon_imageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.linearLayout_tagContainer;
      LinearLayout linearLayoutTagContainer = rootView.findViewById(id);
      if (linearLayoutTagContainer == null) {
        break missingId;
      }

      // Only this id is taken from the com.privovio.mroptions resource class; the rest use the
      // imported R, so this lookup finds the view only when that class's mask id matches the one
      // in the inflated layout.
      id = com.privovio.mroptions.R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.textView_blogTag;
      TextView textViewBlogTag = rootView.findViewById(id);
      if (textViewBlogTag == null) {
        break missingId;
      }

      id = R.id.thumbnail_imageView;
      RoundedImageView thumbnailImageView = rootView.findViewById(id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.viewCount_textView;
      TextView viewCountTextView = rootView.findViewById(id);
      if (viewCountTextView == null) {
        break missingId;
      }

      // All nine views were found; the cast still requires the root to be a ConstraintLayout.
      return new RowBlogBinding((ConstraintLayout) rootView, dateTimeTextView, guidelinePer63,
          iconImageView, linearLayoutTagContainer, mask, textViewBlogTag, thumbnailImageView,
          titleTextView, viewCountTextView);
    }
    // Resolves the failing id to its package:type/name form, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
