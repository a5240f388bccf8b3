/*
 * Binds the title row layout futures_option_diagnosis_item_title, which has the same seven text
 * columns as the diagnosis item but no yellowFrame view and a LinearLayout root. The inflate
 * overloads inflate the layout and pass it to bind. bind finds every column by id and either
 * returns a binding holding all of them or throws on the first one that is missing. Because the
 * field names match the item binding, code that fills a title row and code that fills an item row
 * can address the columns the same way.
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

public final class FuturesOptionDiagnosisItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private FuturesOptionDiagnosisItemTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView nearMonth, @NonNull TextView nearWeek, @NonNull TextView nextMonth,
      @NonNull TextView nextWeek, @NonNull TextView time, @NonNull TextView trendBand,
      @NonNull TextView trendPower) {
    this.rootView = rootView;
    this.nearMonth = nearMonth;
    this.nearWeek = nearWeek;
    this.nextMonth = nextMonth;
    this.nextWeek = nextWeek;
    this.time = time;
    this.trendBand = trendBand;
    this.trendPower = trendPower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuturesOptionDiagnosisItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FuturesOptionDiagnosisItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to the parent only when attachToParent is
    // true. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.futures_option_diagnosis_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FuturesOptionDiagnosisItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // The break target collects every lookup failure. Because id is updated before each lookup,
    // the exception below reports the exact view that was missing.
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

      // Unlike the other ids, the time id is taken from a separate R class. A lookup succeeds only
      // if its integer value equals the id in this layout.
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

      // Reached only when all seven lookups return non-null. The root must be a LinearLayout, or
      // the cast throws.
      return new FuturesOptionDiagnosisItemTitleBinding((LinearLayout) rootView, nearMonth,
          nearWeek, nextMonth, nextWeek, time, trendBand, trendPower);
    }
    // Builds the error text from the resource name of the id that failed, for example the entry
    // name of trend_band when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
