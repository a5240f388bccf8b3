/*
 * Binds a ConstraintLayout chat row that, compared with the first-person row, adds an end
 * Guideline, a speaker-name TextView and an unread-marker section made of two line views, a title
 * and a Group. Both inflate overloads inflate the layout and pass its root to bind. bind looks up
 * all fourteen children in field order and builds the binding only when every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first missing id. After construction the
 * public final fields are the caller's only handles on these views.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatRoomOtherMessageItemBinding implements ViewBinding {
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
   * Guidelines are not drawn; views constrained to them shift when their position changes, for
   * instance through setGuidelineBegin or setGuidelinePercent.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout messageLinearLayout;

  @NonNull
  public final CircleImageView speakerHeadCircleImageView;

  @NonNull
  public final TextView speakerNameTextView;

  /**
   * Plain View type, so the layout may use any view class at this id without failing a cast.
   */
  @NonNull
  public final View unReadMsgLineEnd;

  @NonNull
  public final View unReadMsgLineStart;

  /**
   * A ConstraintLayout Group: setting its visibility or elevation applies to every view the layout
   * lists in its referenced ids, so one call can show or hide them together.
   */
  @NonNull
  public final Group unReadMsgMark;

  @NonNull
  public final TextView unReadMsgTitle;

  private ChatRoomOtherMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatDateTextView, @NonNull ImageView chatImageImageView,
      @NonNull TextView chatMessageTextView, @NonNull TextView chatMessageTimeTextView,
      @NonNull CheckBox checkBox, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull LinearLayout messageLinearLayout,
      @NonNull CircleImageView speakerHeadCircleImageView, @NonNull TextView speakerNameTextView,
      @NonNull View unReadMsgLineEnd, @NonNull View unReadMsgLineStart,
      @NonNull Group unReadMsgMark, @NonNull TextView unReadMsgTitle) {
    this.rootView = rootView;
    this.chatDateTextView = chatDateTextView;
    this.chatImageImageView = chatImageImageView;
    this.chatMessageTextView = chatMessageTextView;
    this.chatMessageTimeTextView = chatMessageTimeTextView;
    this.checkBox = checkBox;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.messageLinearLayout = messageLinearLayout;
    this.speakerHeadCircleImageView = speakerHeadCircleImageView;
    this.speakerNameTextView = speakerNameTextView;
    this.unReadMsgLineEnd = unReadMsgLineEnd;
    this.unReadMsgLineStart = unReadMsgLineStart;
    this.unReadMsgMark = unReadMsgMark;
    this.unReadMsgTitle = unReadMsgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomOtherMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so XML size attributes on the root stay unapplied until the row is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomOtherMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_room_other_message_item, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoomOtherMessageItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: with both checkBox and unReadMsgTitle
      // missing, the message names checkBox.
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
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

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

      id = R.id.speaker_name_textView;
      TextView speakerNameTextView = rootView.findViewById(id);
      if (speakerNameTextView == null) {
        break missingId;
      }

      id = R.id.unReadMsgLineEnd;
      View unReadMsgLineEnd = rootView.findViewById(id);
      if (unReadMsgLineEnd == null) {
        break missingId;
      }

      id = R.id.unReadMsgLineStart;
      View unReadMsgLineStart = rootView.findViewById(id);
      if (unReadMsgLineStart == null) {
        break missingId;
      }

      id = R.id.unReadMsgMark;
      // Group is a View subclass, so it is found like any other child even though it draws nothing
      // itself.
      Group unReadMsgMark = rootView.findViewById(id);
      if (unReadMsgMark == null) {
        break missingId;
      }

      id = R.id.unReadMsgTitle;
      TextView unReadMsgTitle = rootView.findViewById(id);
      if (unReadMsgTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; swapping two arguments of the same
      // type, such as the two Guidelines or the two line Views, would still compile but bind the
      // wrong views.
      return new ChatRoomOtherMessageItemBinding((ConstraintLayout) rootView, chatDateTextView,
          chatImageImageView, chatMessageTextView, chatMessageTimeTextView, checkBox, guidelineEnd,
          guidelineStart, messageLinearLayout, speakerHeadCircleImageView, speakerNameTextView,
          unReadMsgLineEnd, unReadMsgLineStart, unReadMsgMark, unReadMsgTitle);
    }
    // getResourceName builds the message's package:type/entry text and itself throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
