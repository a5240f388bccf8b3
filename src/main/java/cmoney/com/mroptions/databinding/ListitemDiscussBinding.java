/*
 * Binds the discussion list item layout to typed fields. The inflate methods build the view tree
 * from the layout resource and then call bind. Bind can also be used on a view tree that was
 * inflated elsewhere. It looks up every required child by id and passes the views to the private
 * constructor, so callers get all fourteen views or an exception. Each field is final and set
 * once, so a binding refers to exactly one view tree.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the private root plus one public final field per id-bearing view that bind requires; the
 * root is reached only through getRoot.
 */
public final class ListitemDiscussBinding implements ViewBinding {
  /**
   * Top of the view tree; bind casts the view it receives to this type, so a layout with a
   * different root class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three guidelines are ConstraintLayout positioning helpers, but they are looked up like any
   * other view, so a missing one still stops bind.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView imageViewLike;

  /**
   * Typed as CircleImageView, so the layout must declare imageView_profile with that class or a
   * subclass; otherwise the assignment from findViewById's generic result throws
   * ClassCastException.
   */
  @NonNull
  public final CircleImageView imageViewProfile;

  @NonNull
  public final ImageView imageViewReply;

  @NonNull
  public final ImageView ivContentImage;

  @NonNull
  public final ImageView ivImpeach;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewCreatedDate;

  @NonNull
  public final TextView textViewLikeCount;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewReplyCount;

  @NonNull
  public final View viewBorder;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ListitemDiscussBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull ImageView imageViewLike,
      @NonNull CircleImageView imageViewProfile, @NonNull ImageView imageViewReply,
      @NonNull ImageView ivContentImage, @NonNull ImageView ivImpeach,
      @NonNull TextView textViewContent, @NonNull TextView textViewCreatedDate,
      @NonNull TextView textViewLikeCount, @NonNull TextView textViewName,
      @NonNull TextView textViewReplyCount, @NonNull View viewBorder) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.imageViewLike = imageViewLike;
    this.imageViewProfile = imageViewProfile;
    this.imageViewReply = imageViewReply;
    this.ivContentImage = ivContentImage;
    this.ivImpeach = ivImpeach;
    this.textViewContent = textViewContent;
    this.textViewCreatedDate = textViewCreatedDate;
    this.textViewLikeCount = textViewLikeCount;
    this.textViewName = textViewName;
    this.textViewReplyCount = textViewReplyCount;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view bind received, cast once when the binding was built.
    return rootView;
  }

  @NonNull
  public static ListitemDiscussBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned detached, and the root's layout_ attributes are not
    // turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout parameters that suit
    // parent, while attaching is left to the step below.
    View root = inflater.inflate(R.layout.listitem_discuss, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDiscussBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after any break, it still holds the id whose
    // lookup returned null.
    int id;
    // Each lookup sets id before searching and breaks out on null, so the first missing view in
    // this order ends the search. For example, if textView_name is absent, the eleven checks
    // before it pass and id is left at R.id.textView_name.
    missingId: {
      id = R.id.guideline_left;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = rootView.findViewById(id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.imageView_like;
      ImageView imageViewLike = rootView.findViewById(id);
      if (imageViewLike == null) {
        break missingId;
      }

      id = R.id.imageView_profile;
      CircleImageView imageViewProfile = rootView.findViewById(id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.imageView_reply;
      ImageView imageViewReply = rootView.findViewById(id);
      if (imageViewReply == null) {
        break missingId;
      }

      id = R.id.iv_content_image;
      ImageView ivContentImage = rootView.findViewById(id);
      if (ivContentImage == null) {
        break missingId;
      }

      id = R.id.iv_impeach;
      ImageView ivImpeach = rootView.findViewById(id);
      if (ivImpeach == null) {
        break missingId;
      }

      id = R.id.textView_content;
      TextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      id = R.id.textView_created_date;
      TextView textViewCreatedDate = rootView.findViewById(id);
      if (textViewCreatedDate == null) {
        break missingId;
      }

      id = R.id.textView_like_count;
      TextView textViewLikeCount = rootView.findViewById(id);
      if (textViewLikeCount == null) {
        break missingId;
      }

      id = R.id.textView_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textView_reply_count;
      TextView textViewReplyCount = rootView.findViewById(id);
      if (textViewReplyCount == null) {
        break missingId;
      }

      id = R.id.viewBorder;
      View viewBorder = rootView.findViewById(id);
      if (viewBorder == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast requires the root view itself
      // to be a ConstraintLayout.
      return new ListitemDiscussBinding((ConstraintLayout) rootView, guidelineLeft, guidelineRight,
          guidelineTop, imageViewLike, imageViewProfile, imageViewReply, ivContentImage, ivImpeach,
          textViewContent, textViewCreatedDate, textViewLikeCount, textViewName, textViewReplyCount,
          viewBorder);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
