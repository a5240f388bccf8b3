/*
 * Binds a LinearLayout dialog holding a title TextView, four more TextViews and four divider
 * Views, exposing each as a public final field. inflate turns the dialog layout into views, and
 * bind resolves the nine ids in a fixed order. The binding is returned only when every view is
 * found. Otherwise bind throws a NullPointerException that names the first missing id.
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

public final class DialogChooseSymbolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The dividers are typed as plain View, so any view class the layout places at these ids passes
   * the lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView tvExf;

  @NonNull
  public final TextView tvFxf;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTsea;

  @NonNull
  public final TextView tvTxf;

  private DialogChooseSymbolBinding(@NonNull LinearLayout rootView, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull TextView tvExf, @NonNull TextView tvFxf, @NonNull TextView tvTitle,
      @NonNull TextView tvTsea, @NonNull TextView tvTxf) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.tvExf = tvExf;
    this.tvFxf = tvFxf;
    this.tvTitle = tvTitle;
    this.tvTsea = tvTsea;
    this.tvTxf = tvTxf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseSymbolBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_width and layout_height attributes are not converted to
    // LayoutParams until the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseSymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the parent, when given, is passed to inflate, the root gets LayoutParams generated
    // by that parent even though it is not attached here.
    View root = inflater.inflate(R.layout.dialog_choose_symbol, parent, false);
    if (attachToParent) {
      // addView reuses the LayoutParams set during inflation, so the XML size attributes still
      // apply; a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseSymbolBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Divider ids come from this package's R, while the text ids below come from
      // com.privovio.mroptions.R. Each must resolve to the integer the layout uses.
      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_exf;
      TextView tvExf = rootView.findViewById(id);
      if (tvExf == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_fxf;
      TextView tvFxf = rootView.findViewById(id);
      if (tvFxf == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_tsea;
      TextView tvTsea = rootView.findViewById(id);
      if (tvTsea == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_txf;
      TextView tvTxf = rootView.findViewById(id);
      if (tvTxf == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; by this point all nine views are known to be
      // non-null, which matches the constructor's @NonNull parameters.
      return new DialogChooseSymbolBinding((LinearLayout) rootView, divider1, divider2, divider3,
          divider4, tvExf, tvFxf, tvTitle, tvTsea, tvTxf);
    }
    // The message names the first missing id in lookup order, so a layout lacking both divider3
    // and tv_title reports divider3; getResourceName throws Resources.NotFoundException if the id
    // is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
