/*
 * Binds a chat message row whose ConstraintLayout root holds text, image, checkbox, guideline and
 * container views, all found through this app's own R ids. Both inflate overloads create the tree
 * and hand the root to bind. bind collects the eight children in declaration order and fails with
 * a NullPointerException naming the first one absent. Callers then set content through the public
 * final fields. The binding holds no other state beyond those view references.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatRoomMeMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatDateTextView;

  @NonNull
  public final ImageView chatImageImageView;

  @NonNull
  public final TextView chatMessageTextView;

  @NonNull
  public final TextView chatMessageTimeTextView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * A Guideline is a ConstraintLayout positioning helper that is never drawn; changing it, for
   * example with setGuidelinePercent, moves the views constrained to it.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout messageLinearLayout;

  /**
   * From the circleimageview library; the lookup casts the found view to this class, so the layout
   * must use it for this id.
   */
  @NonNull
  public final CircleImageView speakerHeadCircleImageView;

  private ChatRoomMeMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatDateTextView, @NonNull ImageView chatImageImageView,
      @NonNull TextView chatMessageTextView, @NonNull TextView chatMessageTimeTextView,
      @NonNull CheckBox checkBox, @NonNull Guideline guidelineStart,
      @NonNull LinearLayout messageLinearLayout,
      @NonNull CircleImageView speakerHeadCircleImageView) {
    this.rootView = rootView;
    this.chatDateTextView = chatDateTextView;
    this.chatImageImageView = chatImageImageView;
    this.chatMessageTextView = chatMessageTextView;
    this.chatMessageTimeTextView = chatMessageTimeTextView;
    this.checkBox = checkBox;
    this.guidelineStart = guidelineStart;
    this.messageLinearLayout = messageLinearLayout;
    this.speakerHeadCircleImageView = speakerHeadCircleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomMeMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, so the row is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomMeMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_room_me_message_item, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it with no
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomMeMessageItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Every id here comes from the same R class as the inflated layout, so the integers match by
      // construction.
      id = R.id.chat_date_textView;
      TextView chatDateTextView = rootView.findViewById(id);
      if (chatDateTextView == null) {
        break missingId;
      }

      id = R.id.chat_image_imageView;
      ImageView chatImageImageView = rootView.findViewById(id);
      if (chatImageImageView == null) {
        break missingId;
      }

      id = R.id.chat_message_textView;
      TextView chatMessageTextView = rootView.findViewById(id);
      if (chatMessageTextView == null) {
        break missingId;
      }

      id = R.id.chat_message_time_textView;
      TextView chatMessageTimeTextView = rootView.findViewById(id);
      if (chatMessageTimeTextView == null) {
        break missingId;
      }

      id = R.id.checkBox;
      // The generic findViewById casts to the declared type, so a view with this id but another
      // class throws ClassCastException rather than reaching the missing-id path.
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = rootView.findViewById(id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.message_linearLayout;
      LinearLayout messageLinearLayout = rootView.findViewById(id);
      if (messageLinearLayout == null) {
        break missingId;
      }

      id = R.id.speaker_head_circleImageView;
      CircleImageView speakerHeadCircleImageView = rootView.findViewById(id);
      if (speakerHeadCircleImageView == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the fields are assigned there once and
      // never change afterwards.
      return new ChatRoomMeMessageItemBinding((ConstraintLayout) rootView, chatDateTextView,
          chatImageImageView, chatMessageTextView, chatMessageTimeTextView, checkBox,
          guidelineStart, messageLinearLayout, speakerHeadCircleImageView);
    }
    // Lookups stop at the first failure: if the checkBox id is absent, the message ends with that
    // id's full resource name, and no later id is ever tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
