/*
 * Wraps the sticker_grid_item layout, whose LinearLayout root holds a single required ImageView.
 * inflate builds the layout and passes it to bind, which finds that one child or throws with its
 * resource name.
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

public final class StickerGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stickersImageView;

  private StickerGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stickersImageView) {
    this.rootView = rootView;
    this.stickersImageView = stickersImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root, and parent, if given,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.sticker_grid_item, parent, false);
    // addView on a null parent throws, so callers passing true must supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerGridItemBinding bind(@NonNull View rootView) {
    // Breaks out to report the missing view.
    int id;
    missingId: {
      id = R.id.stickers_imageView;
      ImageView stickersImageView = rootView.findViewById(id);
      if (stickersImageView == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after the image lookup has succeeded.
      return new StickerGridItemBinding((LinearLayout) rootView, stickersImageView);
    }
    // With one lookup, id can only be the stickers_imageView constant here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
