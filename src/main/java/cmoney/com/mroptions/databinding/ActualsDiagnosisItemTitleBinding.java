/*
 * Exposes a LinearLayout whose six TextViews use the same ids as the item layout's text columns,
 * as typed public fields. inflate creates the layout and passes its root to bind. bind checks each
 * id in a fixed order and constructs the binding only once all six are present. Unlike the item
 * binding, this layout has no framing view.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class ActualsDiagnosisItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActualsDiagnosisItemTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView electronic, @NonNull TextView finance, @NonNull TextView support,
      @NonNull TextView time, @NonNull TextView twmc, @NonNull TextView weight50) {
    this.rootView = rootView;
    this.electronic = electronic;
    this.finance = finance;
    this.support = support;
    this.time = time;
    this.twmc = twmc;
    this.weight50 = weight50;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActualsDiagnosisItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActualsDiagnosisItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; with false, the root comes back unattached.
    View root = inflater.inflate(R.layout.actuals_diagnosis_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActualsDiagnosisItemTitleBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Each lookup searches only this root's subtree, so this layout and the item layout can use
      // the same ids without clashing.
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

      // The cast assumes the layout root is a LinearLayout; any other root class fails with
      // ClassCastException, but only after all six lookups succeed.
      return new ActualsDiagnosisItemTitleBinding((LinearLayout) rootView, electronic, finance,
          support, time, twmc, weight50);
    }
    // Thrown in place of returning a partial binding, so a caller never receives one with a null
    // field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
