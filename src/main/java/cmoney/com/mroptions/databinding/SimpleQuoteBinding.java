/*
 * Keeps typed references to the six child views of the simple_quote layout and its
 * ConstraintLayout root. inflate builds the layout named by the imported R and passes the root to
 * bind. bind then resolves each child by an ID constant taken from a different R class. bind stops
 * at the first ID it cannot find and throws with that ID's resource name. Only when all six are
 * present does it cast the root and build the holder.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class SimpleQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerTitle;

  @NonNull
  public final ImageView imgvArrow;

  @NonNull
  public final ImageView imgvSwitcher;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdown;

  private SimpleQuoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerTitle, @NonNull ImageView imgvArrow,
      @NonNull ImageView imgvSwitcher, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdown) {
    this.rootView = rootView;
    this.containerTitle = containerTitle;
    this.imgvArrow = imgvArrow;
    this.imgvSwitcher = imgvSwitcher;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvUpdown = tvUpdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the result is detached until a
    // caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this layout constant comes from the imported R. The layout named here must contain
    // views whose IDs equal the constants bind reads, or bind throws on the first mismatch.
    View root = inflater.inflate(R.layout.simple_quote, parent, false);
    // parent may be null only when this flag is false, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleQuoteBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to report the first missing view.
    int id;
    missingId: {
      // Every ID in this method is read from com.privovio.mroptions.R, not the imported R class.
      id = com.privovio.mroptions.R.id.container_title;
      LinearLayout containerTitle = rootView.findViewById(id);
      if (containerTitle == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.imgv_arrow;
      // Lookups run in field order, so when several views are absent only the first of them,
      // container_title before imgv_arrow and so on, is reported.
      ImageView imgvArrow = rootView.findViewById(id);
      if (imgvArrow == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.imgv_switcher;
      ImageView imgvSwitcher = rootView.findViewById(id);
      if (imgvSwitcher == null) {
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

      // The root cast happens only after all six lookups pass.
      return new SimpleQuoteBinding((ConstraintLayout) rootView, containerTitle, imgvArrow,
          imgvSwitcher, tvPrice, tvTitle, tvUpdown);
    }
    // getResourceName maps the failing integer back to its full resource name so the exception
    // points to a specific view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
