/*
 * Wraps the stickers_folder_custom_tab layout, whose LinearLayout root must contain one ImageView.
 * inflate builds the layout and passes its root to bind. bind either returns a holder with both
 * references set or throws naming the missing ID.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class StickersFolderCustomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stickerFolderImageView;

  private StickersFolderCustomTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stickerFolderImageView) {
    this.rootView = rootView;
    this.stickerFolderImageView = stickerFolderImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickersFolderCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickersFolderCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens only through the explicit addView below,
    // after inflation.
    View root = inflater.inflate(R.layout.stickers_folder_custom_tab, parent, false);
    // This flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickersFolderCustomTabBinding bind(@NonNull View rootView) {
    // Breaks out to report the missing view.
    int id;
    missingId: {
      id = R.id.sticker_folder_imageView;
      ImageView stickerFolderImageView = rootView.findViewById(id);
      if (stickerFolderImageView == null) {
        break missingId;
      }

      // Built only when the folder image was found. The root cast happens here, after the lookup.
      return new StickersFolderCustomTabBinding((LinearLayout) rootView, stickerFolderImageView);
    }
    // Only one ID is checked, so the message always names sticker_folder_imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
