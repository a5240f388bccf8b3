/*
 * Keeps typed references to the eight child views of the row_video layout along with its
 * ConstraintLayout root. inflate builds R.layout.row_video and passes the root to bind, and bind
 * can also wrap a view inflated elsewhere. bind checks the IDs in field order and stops at the
 * first one that is absent. A holder is built only when every lookup returns a view, and its
 * fields never change after the private constructor sets them.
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

import com.makeramen.roundedimageview.RoundedImageView;

public final class RowVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelinePer63;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView imageViewPlayer;

  @NonNull
  public final RoundedImageView imageViewVideo;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewCount;

  /**
   * Held as a plain View, so callers get only the base View API for this child, whatever its
   * concrete class in the layout.
   */
  @NonNull
  public final View videoMask;

  private RowVideoBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelinePer63,
      @NonNull ImageView iconImageView, @NonNull ImageView imageViewPlayer,
      @NonNull RoundedImageView imageViewVideo, @NonNull TextView tvDateTime,
      @NonNull TextView tvTitle, @NonNull TextView tvViewCount, @NonNull View videoMask) {
    this.rootView = rootView;
    this.guidelinePer63 = guidelinePer63;
    this.iconImageView = iconImageView;
    this.imageViewPlayer = imageViewPlayer;
    this.imageViewVideo = imageViewVideo;
    this.tvDateTime = tvDateTime;
    this.tvTitle = tvTitle;
    this.tvViewCount = tvViewCount;
    this.videoMask = videoMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no layout params from a container, which suits cases
    // where the caller sizes or attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, whatever attachToParent says, so the returned view is
    // always the row root and can go straight to bind.
    View root = inflater.inflate(R.layout.row_video, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowVideoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.guideline_per63;
      // findViewById searches the root and every descendant, so a matching view at any depth
      // satisfies the check.
      Guideline guidelinePer63 = rootView.findViewById(id);
      if (guidelinePer63 == null) {
        break missingId;
      }

      id = R.id.icon_imageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.imageView_player;
      ImageView imageViewPlayer = rootView.findViewById(id);
      if (imageViewPlayer == null) {
        break missingId;
      }

      id = R.id.imageView_video;
      RoundedImageView imageViewVideo = rootView.findViewById(id);
      if (imageViewVideo == null) {
        break missingId;
      }

      id = R.id.tv_dateTime;
      TextView tvDateTime = rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }

      // This ID constant is read from com.privovio.mroptions.R, not the imported R. The layout must
      // carry a view with that value.
      id = com.privovio.mroptions.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_viewCount;
      TextView tvViewCount = rootView.findViewById(id);
      if (tvViewCount == null) {
        break missingId;
      }

      id = R.id.video_mask;
      View videoMask = rootView.findViewById(id);
      if (videoMask == null) {
        break missingId;
      }

      // Every one of the eight references is non-null here, and the root is cast to
      // ConstraintLayout only at this point.
      return new RowVideoBinding((ConstraintLayout) rootView, guidelinePer63, iconImageView,
          imageViewPlayer, imageViewVideo, tvDateTime, tvTitle, tvViewCount, videoMask);
    }
    // Here id is the constant from the failed step. For example, if only the mask view were
    // absent, the message would name the video_mask entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
