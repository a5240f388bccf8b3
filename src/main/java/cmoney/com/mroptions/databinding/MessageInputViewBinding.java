/*
 * Binds the message input layout to typed fields: a RelativeLayout root holding a text field and a
 * send button. Inflate creates the tree from the layout resource and delegates to bind. Bind
 * requires both child ids and otherwise throws with the missing id's resource name.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class MessageInputViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final ImageButton sendMessageButton;

  /**
   * Only bind calls this, after both lookups returned views.
   */
  private MessageInputViewBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText inputEditText, @NonNull ImageButton sendMessageButton) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.sendMessageButton = sendMessageButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters; if attachToParent is true, parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.message_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInputViewBinding bind(@NonNull View rootView) {
    int id;
    // input_edit_text is checked first, so if both views are missing, the message names it.
    missingId: {
      id = R.id.input_edit_text;
      EditText inputEditText = rootView.findViewById(id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.send_message_button;
      ImageButton sendMessageButton = rootView.findViewById(id);
      if (sendMessageButton == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new MessageInputViewBinding((RelativeLayout) rootView, inputEditText,
          sendMessageButton);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
