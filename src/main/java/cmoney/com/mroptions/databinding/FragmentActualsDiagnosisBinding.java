/*
 * Binds the fragment_actuals_diagnosis layout: a ConstraintLayout root holding a list, a switch
 * row with its title, two mask images, a trend-state text view and an included title section. The
 * inflate overloads create the tree and pass its root to bind, which resolves eight ids in a fixed
 * order. Seven of them become view fields directly, while the title view's subtree is handed to
 * ActualsDiagnosisItemTitleBinding.bind, so the title field is itself a binding. A lookup that
 * finds nothing ends binding with a NullPointerException naming the missing id, and no partial
 * binding is returned.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.TrendStateTextView;

public final class FragmentActualsDiagnosisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView actualsList;

  @NonNull
  public final LinearLayout llSw;

  @NonNull
  public final ImageView maskList;

  @NonNull
  public final ImageView maskTrendState;

  @NonNull
  public final SwitchCompat swAllDisplay;

  /**
   * Unlike the other fields this holds a binding object for an included layout, not a view; the
   * title's child views are reached through that binding.
   */
  @NonNull
  public final ActualsDiagnosisItemTitleBinding title;

  @NonNull
  public final TextView tvSwTitle;

  @NonNull
  public final TrendStateTextView tvTrendState;

  private FragmentActualsDiagnosisBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView actualsList, @NonNull LinearLayout llSw, @NonNull ImageView maskList,
      @NonNull ImageView maskTrendState, @NonNull SwitchCompat swAllDisplay,
      @NonNull ActualsDiagnosisItemTitleBinding title, @NonNull TextView tvSwTitle,
      @NonNull TrendStateTextView tvTrendState) {
    this.rootView = rootView;
    this.actualsList = actualsList;
    this.llSw = llSw;
    this.maskList = maskList;
    this.maskTrendState = maskTrendState;
    this.swAllDisplay = swAllDisplay;
    this.title = title;
    this.tvSwTitle = tvSwTitle;
    this.tvTrendState = tvTrendState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActualsDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActualsDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but no attach keeps parent's layout params on the root while returning
    // the layout root; parent must be non-null when attachToParent is true, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_actuals_diagnosis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActualsDiagnosisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks here with id set to the view just sought; with both mask_list and
    // tv_trend_state absent, for example, the message names mask_list because it is checked
    // earlier.
    missingId: {
      id = R.id.actuals_list;
      RecyclerView actualsList = rootView.findViewById(id);
      if (actualsList == null) {
        break missingId;
      }

      id = R.id.ll_sw;
      LinearLayout llSw = rootView.findViewById(id);
      if (llSw == null) {
        break missingId;
      }

      id = R.id.mask_list;
      ImageView maskList = rootView.findViewById(id);
      if (maskList == null) {
        break missingId;
      }

      id = R.id.mask_trend_state;
      ImageView maskTrendState = rootView.findViewById(id);
      if (maskTrendState == null) {
        break missingId;
      }

      id = R.id.sw_all_display;
      SwitchCompat swAllDisplay = rootView.findViewById(id);
      if (swAllDisplay == null) {
        break missingId;
      }

      id = R.id.title;
      // The title is fetched as a plain View because only its subtree matters here; its child
      // views are resolved by the nested binding below rather than by this method.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // The included layout is bound only after its root view has been confirmed present, and
      // before the remaining lookups run.
      ActualsDiagnosisItemTitleBinding binding_title = ActualsDiagnosisItemTitleBinding.bind(title);

      id = R.id.tv_sw_title;
      TextView tvSwTitle = rootView.findViewById(id);
      if (tvSwTitle == null) {
        break missingId;
      }

      id = R.id.tv_trend_state;
      TrendStateTextView tvTrendState = rootView.findViewById(id);
      if (tvTrendState == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentActualsDiagnosisBinding((ConstraintLayout) rootView, actualsList, llSw,
          maskList, maskTrendState, swAllDisplay, binding_title, tvSwTitle, tvTrendState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
