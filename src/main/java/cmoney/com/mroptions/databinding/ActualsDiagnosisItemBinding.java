/*
 * Exposes a FrameLayout item layout's six TextViews and one plain View as typed public fields.
 * Both inflate overloads end in bind, which looks up every child by id in a fixed order and builds
 * the binding only when all seven are found. The fields are set once in the constructor, so they
 * always refer to the views of that one inflation.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class ActualsDiagnosisItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView electronic;

  @NonNull
  public final TextView finance;

  @NonNull
  public final TextView support;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView twmc;

  @NonNull
  public final TextView weight50;

  /**
   * Typed as plain View, so a view of any class with this id passes the lookup.
   */
  @NonNull
  public final View yellowFrame;

  private ActualsDiagnosisItemBinding(@NonNull FrameLayout rootView, @NonNull TextView electronic,
      @NonNull TextView finance, @NonNull TextView support, @NonNull TextView time,
      @NonNull TextView twmc, @NonNull TextView weight50, @NonNull View yellowFrame) {
    this.rootView = rootView;
    this.electronic = electronic;
    this.finance = finance;
    this.support = support;
    this.time = time;
    this.twmc = twmc;
    this.weight50 = weight50;
    this.yellowFrame = yellowFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActualsDiagnosisItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_width and layout_height are not turned into
    // LayoutParams until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActualsDiagnosisItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actuals_diagnosis_item, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActualsDiagnosisItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = com.privovio.mroptions.R.id.electronic;
      TextView electronic = rootView.findViewById(id);
      if (electronic == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.finance;
      TextView finance = rootView.findViewById(id);
      if (finance == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.support;
      TextView support = rootView.findViewById(id);
      if (support == null) {
        break missingId;
      }

      // This id comes from a different R class than the others; findViewById matches only the
      // integer, so that value must equal the id written in the inflated layout.
      id = com.facebook.R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.twmc;
      TextView twmc = rootView.findViewById(id);
      if (twmc == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.weight_50;
      TextView weight50 = rootView.findViewById(id);
      if (weight50 == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.yellow_frame;
      View yellowFrame = rootView.findViewById(id);
      if (yellowFrame == null) {
        break missingId;
      }

      return new ActualsDiagnosisItemBinding((FrameLayout) rootView, electronic, finance, support,
          time, twmc, weight50, yellowFrame);
    }
    // Reached only through a break, with id holding the first missing view; getResourceName gives
    // its full package:type/entry name for the message, and it throws Resources.NotFoundException
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
