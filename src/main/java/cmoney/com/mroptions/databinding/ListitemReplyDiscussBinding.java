/*
 * Binds the reply item layout to eleven typed view fields plus its ConstraintLayout root. Both
 * inflate overloads create the tree from the layout resource and delegate to bind. Bind can also
 * be used on a tree inflated elsewhere. It resolves each required id in turn, and any missing id
 * aborts with an exception that names it, so a returned binding always has every field set.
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

public final class ListitemReplyDiscussBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guidelines are ConstraintLayout helpers, but they must still exist in the layout or bind
   * throws.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Must be a CircleImageView in the layout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imageViewProfile;

  @NonNull
  public final ImageView ivContentImage;

  @NonNull
  public final ImageView ivImpeachReply;

  /**
   * longViewBorder and viewBorder are two separate views with separate ids, and both are required.
   */
  @NonNull
  public final View longViewBorder;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewCreatedDate;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final View viewBorder;

  /**
   * Private, so the only way to get an instance is through bind, which null-checks every argument
   * first.
   */
  private ListitemReplyDiscussBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull CircleImageView imageViewProfile,
      @NonNull ImageView ivContentImage, @NonNull ImageView ivImpeachReply,
      @NonNull View longViewBorder, @NonNull TextView textViewContent,
      @NonNull TextView textViewCreatedDate, @NonNull TextView textViewName,
      @NonNull View viewBorder) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.imageViewProfile = imageViewProfile;
    this.ivContentImage = ivContentImage;
    this.ivImpeachReply = ivImpeachReply;
    this.longViewBorder = longViewBorder;
    this.textViewContent = textViewContent;
    this.textViewCreatedDate = textViewCreatedDate;
    this.textViewName = textViewName;
    this.viewBorder = viewBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemReplyDiscussBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout parameters, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemReplyDiscussBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout parameters here, because attachToRoot is false; attaching is
    // decided by the flag below.
    View root = inflater.inflate(R.layout.listitem_reply_discuss, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemReplyDiscussBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so the failing id survives the break.
    int id;
    // Each step records its id before the lookup and breaks on null, so the first missing view
    // wins. For example, if long_viewBorder is missing, six lookups succeed first and the
    // exception names long_viewBorder.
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

      id = R.id.imageView_profile;
      CircleImageView imageViewProfile = rootView.findViewById(id);
      if (imageViewProfile == null) {
        break missingId;
      }

      id = R.id.iv_content_image;
      ImageView ivContentImage = rootView.findViewById(id);
      if (ivContentImage == null) {
        break missingId;
      }

      id = R.id.iv_impeach_reply;
      ImageView ivImpeachReply = rootView.findViewById(id);
      if (ivImpeachReply == null) {
        break missingId;
      }

      id = R.id.long_viewBorder;
      View longViewBorder = rootView.findViewById(id);
      if (longViewBorder == null) {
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

      id = R.id.textView_name;
      TextView textViewName = rootView.findViewById(id);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.viewBorder;
      View viewBorder = rootView.findViewById(id);
      if (viewBorder == null) {
        break missingId;
      }

      // All eleven lookups passed; the root cast throws ClassCastException if the layout root is
      // not a ConstraintLayout.
      return new ListitemReplyDiscussBinding((ConstraintLayout) rootView, guidelineLeft,
          guidelineRight, guidelineTop, imageViewProfile, ivContentImage, ivImpeachReply,
          longViewBorder, textViewContent, textViewCreatedDate, textViewName, viewBorder);
    }
    // Resolves the numeric id to its package:type/name string for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails outright instead of returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
