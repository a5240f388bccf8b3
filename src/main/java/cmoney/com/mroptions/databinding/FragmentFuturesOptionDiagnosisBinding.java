/*
 * Binds the fragment_futures_option_diagnosis layout: a ConstraintLayout root with a RecyclerView
 * list, a mask image, a SwitchCompat and a SwitchCompatEx, a switch-title TextView, a
 * TrendStateTextView and an included title section. inflate creates the tree, optionally attaches
 * it and hands the root to bind. bind looks up seven ids in order and wraps the title view in a
 * FuturesOptionDiagnosisItemTitleBinding. The first lookup that finds nothing stops binding with a
 * NullPointerException naming that id; otherwise every view becomes a final field of the returned
 * binding.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.SwitchCompatEx;
import cmoney.com.mroptions.view.custom.TrendStateTextView;

public final class FragmentFuturesOptionDiagnosisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView futuresList;

  @NonNull
  public final ImageView mask;

  /**
   * sw_all_display, tv_sw_title, tv_trend_state and title are the same id names that
   * FragmentActualsDiagnosisBinding uses, but each binding looks them up only under its own root.
   */
  @NonNull
  public final SwitchCompat swAllDisplay;

  @NonNull
  public final SwitchCompatEx swTradingBoard;

  /**
   * A nested binding for the included layout rather than a view; the title's children are reached
   * through it.
   */
  @NonNull
  public final FuturesOptionDiagnosisItemTitleBinding title;

  @NonNull
  public final TextView tvSwTitle;

  @NonNull
  public final TrendStateTextView tvTrendState;

  private FragmentFuturesOptionDiagnosisBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView futuresList, @NonNull ImageView mask,
      @NonNull SwitchCompat swAllDisplay, @NonNull SwitchCompatEx swTradingBoard,
      @NonNull FuturesOptionDiagnosisItemTitleBinding title, @NonNull TextView tvSwTitle,
      @NonNull TrendStateTextView tvTrendState) {
    this.rootView = rootView;
    this.futuresList = futuresList;
    this.mask = mask;
    this.swAllDisplay = swAllDisplay;
    this.swTradingBoard = swTradingBoard;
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
  public static FragmentFuturesOptionDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuturesOptionDiagnosisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params without being attached; attaching below is explicit and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_futures_option_diagnosis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuturesOptionDiagnosisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.futures_list;
      RecyclerView futuresList = rootView.findViewById(id);
      if (futuresList == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.sw_all_display;
      SwitchCompat swAllDisplay = rootView.findViewById(id);
      if (swAllDisplay == null) {
        break missingId;
      }

      id = R.id.sw_trading_board;
      // The view under sw_trading_board must be a SwitchCompatEx; a plain switch with this id
      // would fail the cast with ClassCastException rather than take the missing-view path.
      SwitchCompatEx swTradingBoard = rootView.findViewById(id);
      if (swTradingBoard == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View because its children are resolved by the nested binding, not here.
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      FuturesOptionDiagnosisItemTitleBinding binding_title = FuturesOptionDiagnosisItemTitleBinding.bind(title);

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

      // The root must be a ConstraintLayout for this cast; the six views and the nested binding
      // are passed in the constructor's parameter order.
      return new FragmentFuturesOptionDiagnosisBinding((ConstraintLayout) rootView, futuresList,
          mask, swAllDisplay, swTradingBoard, binding_title, tvSwTitle, tvTrendState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
