/*
 * Binds the forum list item layout to nine typed view fields. Inflate builds the view tree from
 * the layout resource and passes it to bind. Bind finds each required child by id and stops at the
 * first missing one, throwing an exception with its resource name. When every view is found, bind
 * hands them all to the private constructor, and the binding keeps final references to that one
 * tree.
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
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListitemForumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Must be declared as a CircleImageView in the layout, because findViewById's generic result is
   * cast when it is assigned in bind.
   */
  @NonNull
  public final CircleImageView ivAuthorImage;

  @NonNull
  public final ImageView ivContentImage;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivReply;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvReply;

  @NonNull
  public final TextView tvTime;

  /**
   * Called only from bind, after every lookup has returned a view.
   */
  private ListitemForumBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ivAuthorImage, @NonNull ImageView ivContentImage,
      @NonNull ImageView ivLike, @NonNull ImageView ivReply, @NonNull TextView tvAuthorName,
      @NonNull TextView tvContent, @NonNull TextView tvLike, @NonNull TextView tvReply,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivAuthorImage = ivAuthorImage;
    this.ivContentImage = ivContentImage;
    this.ivLike = ivLike;
    this.ivReply = ivReply;
    this.tvAuthorName = tvAuthorName;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvReply = tvReply;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemForumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned detached, and its root layout attributes are not
    // applied as layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to create matching layout parameters; attaching happens
    // below.
    View root = inflater.inflate(R.layout.listitem_forum, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemForumBinding bind(@NonNull View rootView) {
    // Kept outside the block so the path after it can report which id was being looked up.
    int id;
    // Lookups run in this fixed order, and a null result breaks out with id still set. If only
    // tv_like and tv_time are missing, the exception names tv_like, the earlier of the two.
    missingId: {
      id = R.id.iv_author_image;
      CircleImageView ivAuthorImage = rootView.findViewById(id);
      if (ivAuthorImage == null) {
        break missingId;
      }

      id = R.id.iv_content_image;
      ImageView ivContentImage = rootView.findViewById(id);
      if (ivContentImage == null) {
        break missingId;
      }

      id = R.id.iv_like;
      ImageView ivLike = rootView.findViewById(id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_reply;
      ImageView ivReply = rootView.findViewById(id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = rootView.findViewById(id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView tvReply = rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Casts the root, so a layout whose root is not a ConstraintLayout fails here with
      // ClassCastException.
      return new ListitemForumBinding((ConstraintLayout) rootView, ivAuthorImage, ivContentImage,
          ivLike, ivReply, tvAuthorName, tvContent, tvLike, tvReply, tvTime);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
