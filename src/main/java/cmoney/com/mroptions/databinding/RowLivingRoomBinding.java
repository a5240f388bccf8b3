/*
 * Keeps typed references to the views of the row_living_room layout, so callers read fields
 * instead of repeating ID lookups. An instance comes from inflate, which builds the layout and
 * hands its root to bind, or from bind called directly on a view that already holds the layout.
 * bind looks up seven child views in a fixed order. It either builds the holder from all of them
 * or throws, naming the first ID it could not find, so a holder never carries a null field.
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

public final class RowLivingRoomBinding implements ViewBinding {
  /**
   * Root of the tree, returned unchanged by getRoot. bind casts the view it receives to
   * ConstraintLayout, so a layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RoundedImageView imageViewLivingRoom;

  @NonNull
  public final ImageView imageViewPlayer;

  @NonNull
  public final TextView textViewLivingDate;

  @NonNull
  public final TextView textViewRoomTitle;

  @NonNull
  public final TextView textViewRoomViewCount;

  private RowLivingRoomBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull RoundedImageView imageViewLivingRoom,
      @NonNull ImageView imageViewPlayer, @NonNull TextView textViewLivingDate,
      @NonNull TextView textViewRoomTitle, @NonNull TextView textViewRoomViewCount) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.imageViewLivingRoom = imageViewLivingRoom;
    this.imageViewPlayer = imageViewPlayer;
    this.textViewLivingDate = textViewLivingDate;
    this.textViewRoomTitle = textViewRoomTitle;
    this.textViewRoomViewCount = textViewRoomViewCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives the inflater no parent, so the root's layout_ attributes are not turned into layout
   * params and the view is left detached.
   */
  @NonNull
  public static RowLivingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLivingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent, and parent only supplies layout params. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.row_living_room, parent, false);
    // parent is marked nullable, but it must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLivingRoomBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      id = R.id.guideline_end;
      Guideline guidelineEnd = rootView.findViewById(id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.imageView_livingRoom;
      RoundedImageView imageViewLivingRoom = rootView.findViewById(id);
      if (imageViewLivingRoom == null) {
        break missingId;
      }

      id = R.id.imageView_player;
      ImageView imageViewPlayer = rootView.findViewById(id);
      if (imageViewPlayer == null) {
        break missingId;
      }

      id = R.id.textView_livingDate;
      TextView textViewLivingDate = rootView.findViewById(id);
      if (textViewLivingDate == null) {
        break missingId;
      }

      id = R.id.textView_roomTitle;
      TextView textViewRoomTitle = rootView.findViewById(id);
      if (textViewRoomTitle == null) {
        break missingId;
      }

      id = R.id.textView_roomViewCount;
      TextView textViewRoomViewCount = rootView.findViewById(id);
      if (textViewRoomViewCount == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed, so the root cast is tried only once every ID
      // has been found.
      return new RowLivingRoomBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart,
          imageViewLivingRoom, imageViewPlayer, textViewLivingDate, textViewRoomTitle,
          textViewRoomViewCount);
    }
    // id still holds the constant of the lookup that failed, and getResourceName turns it into a
    // readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
