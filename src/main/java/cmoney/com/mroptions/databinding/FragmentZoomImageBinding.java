/*
 * Typed view binding for the zoomable image screen. inflate creates the layout and passes its root
 * to bind, which finds the save button, close button and photo view by id in that order. The first
 * missing view stops the lookup, and its resource name is put in the exception.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

import com.github.chrisbanes.photoview.PhotoView;

public final class FragmentZoomImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final ImageButton imgBtnClose;

  @NonNull
  public final PhotoView photoView;

  private FragmentZoomImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSave, @NonNull ImageButton imgBtnClose,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.imgBtnClose = imgBtnClose;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZoomImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, then adds the root only if
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_zoom_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZoomImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so the break below leads to an error naming that exact
    // view.
    missingId: {
      id = R.id.button_save;
      Button buttonSave = rootView.findViewById(R.id.button_save);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.imgBtn_close;
      ImageButton imgBtnClose = rootView.findViewById(R.id.imgBtn_close);
      if (imgBtnClose == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = rootView.findViewById(R.id.photo_view);
      if (photoView == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so this only succeeds when the inflated root is
      // that type.
      return new FragmentZoomImageBinding((ConstraintLayout) rootView, buttonSave, imgBtnClose,
          photoView);
    }
    // Reached only by a break, so id here is always the id whose view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
