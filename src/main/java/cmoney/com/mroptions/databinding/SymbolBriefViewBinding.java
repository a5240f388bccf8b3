/*
 * Keeps typed references to the views of the symbol_brief_view layout, whose ConstraintLayout root
 * is also exposed as a field. inflate builds the layout and passes the root to bind. bind casts
 * the root first and then resolves six children in field order, throwing with the resource name of
 * the first one missing. All fields are final and assigned once.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class SymbolBriefViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as the root: bind sets it from the view it receives, not from an ID
   * lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final ImageView imgvArrow;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdown;

  @NonNull
  public final TextView tvUpdownRatio;

  private SymbolBriefViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Guideline guideline1,
      @NonNull ImageView imgvArrow, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdown, @NonNull TextView tvUpdownRatio) {
    this.rootView = rootView;
    this.container = container;
    this.guideline1 = guideline1;
    this.imgvArrow = imgvArrow;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvUpdown = tvUpdown;
    this.tvUpdownRatio = tvUpdownRatio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SymbolBriefViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied as layout params, and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SymbolBriefViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. If attachToParent is true, the explicit addView below does it, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.symbol_brief_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SymbolBriefViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      // This cast runs before any ID check, so a root that is not a ConstraintLayout throws
      // ClassCastException before a missing child could be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      // This ID and the next three come from com.privovio.mroptions.R. The others use the imported R
      // class.
      id = com.privovio.mroptions.R.id.imgv_arrow;
      ImageView imgvArrow = rootView.findViewById(id);
      if (imgvArrow == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_updown;
      TextView tvUpdown = rootView.findViewById(id);
      if (tvUpdown == null) {
        break missingId;
      }

      // This constant comes from the imported R, unlike the four just above.
      id = R.id.tv_updown_ratio;
      TextView tvUpdownRatio = rootView.findViewById(id);
      if (tvUpdownRatio == null) {
        break missingId;
      }

      // The root is cast a second time for the root field, so getRoot() and container return the
      // same object.
      return new SymbolBriefViewBinding((ConstraintLayout) rootView, container, guideline1,
          imgvArrow, tvPrice, tvTitle, tvUpdown, tvUpdownRatio);
    }
    // id holds the constant that failed. For example, if only the ratio text were missing, the
    // message would name tv_updown_ratio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
