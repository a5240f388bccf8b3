/*
 * Holds typed references to the views of the futures_option_diagnosis_item layout. Both inflate
 * overloads end in bind, and bind can also be called directly on a view that is already inflated.
 * bind looks up eight child views by id in a fixed order and builds the binding only when all of
 * them are found; otherwise it throws with the name of the first missing id. The root FrameLayout
 * and the child views are stored in final fields, so one binding always refers to the single view
 * tree it was built from.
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

public final class FuturesOptionDiagnosisItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView nearMonth;

  @NonNull
  public final TextView nearWeek;

  @NonNull
  public final TextView nextMonth;

  @NonNull
  public final TextView nextWeek;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView trendBand;

  @NonNull
  public final TextView trendPower;

  /**
   * Declared as a plain View, so bind does not cast it to TextView.
   */
  @NonNull
  public final View yellowFrame;

  private FuturesOptionDiagnosisItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView nearMonth, @NonNull TextView nearWeek, @NonNull TextView nextMonth,
      @NonNull TextView nextWeek, @NonNull TextView time, @NonNull TextView trendBand,
      @NonNull TextView trendPower, @NonNull View yellowFrame) {
    this.rootView = rootView;
    this.nearMonth = nearMonth;
    this.nearWeek = nearWeek;
    this.nextMonth = nextMonth;
    this.nextWeek = nextWeek;
    this.time = time;
    this.trendBand = trendBand;
    this.trendPower = trendPower;
    this.yellowFrame = yellowFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuturesOptionDiagnosisItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuturesOptionDiagnosisItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false even when a parent is given. The parent still
    // supplies the layout parameters, but the root is attached only by the explicit addView below.
    View root = inflater.inflate(R.layout.futures_option_diagnosis_item, parent, false);
    // If attachToParent is true, parent must not be null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuturesOptionDiagnosisItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before calling findViewById. A break out of this block therefore
    // leaves id holding the first view that was not found, in the order listed.
    missingId: {
      id = com.privovio.mroptions.R.id.near_month;
      TextView nearMonth = (TextView) rootView.findViewById(id);
      if (nearMonth == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.near_week;
      TextView nearWeek = (TextView) rootView.findViewById(id);
      if (nearWeek == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.next_month;
      TextView nextMonth = (TextView) rootView.findViewById(id);
      if (nextMonth == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.next_week;
      TextView nextWeek = (TextView) rootView.findViewById(id);
      if (nextWeek == null) {
        break missingId;
      }

      // This id is read from a different R class than the others. findViewById compares only the
      // integer value, so it has to match the id used in the layout.
      id = com.facebook.R.id.time;
      TextView time = (TextView) rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.trend_band;
      TextView trendBand = (TextView) rootView.findViewById(id);
      if (trendBand == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.trend_power;
      TextView trendPower = (TextView) rootView.findViewById(id);
      if (trendPower == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.yellow_frame;
      View yellowFrame = rootView.findViewById(id);
      if (yellowFrame == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root throws
      // ClassCastException here instead of the missing-view error.
      return new FuturesOptionDiagnosisItemBinding((FrameLayout) rootView, nearMonth, nearWeek,
          nextMonth, nextWeek, time, trendBand, trendPower, yellowFrame);
    }
    // Converts the numeric id to its resource name so the exception message names the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
