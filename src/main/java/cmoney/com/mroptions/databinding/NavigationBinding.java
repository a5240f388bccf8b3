/*
 * Binds the navigation bar layout to typed fields for a left and a right button, their icons and
 * labels, a second right label and a title. Inflate builds the tree from the layout resource and
 * passes it to bind. Bind looks up eight required ids in a fixed order. It either constructs the
 * binding with all of them or throws, naming the first id it did not find.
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

public final class NavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnLeft is a LinearLayout and btnRight a ConstraintLayout, so the layout must declare each id
   * with that container class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnLeft;

  @NonNull
  public final ConstraintLayout btnRight;

  @NonNull
  public final ImageView imgvLeft;

  @NonNull
  public final ImageView imgvRight;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * A separate right-side label bound from tv_right_2, required just like tvRight.
   */
  @NonNull
  public final TextView tvRight2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind creates instances, and it does so after every lookup succeeded.
   */
  private NavigationBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnLeft,
      @NonNull ConstraintLayout btnRight, @NonNull ImageView imgvLeft,
      @NonNull ImageView imgvRight, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull TextView tvRight2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.imgvLeft = imgvLeft;
    this.imgvRight = imgvRight;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvRight2 = tvRight2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is returned detached, and its root layout attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource itself comes from the imported R class, while bind's ids come from the
    // other resource class.
    View root = inflater.inflate(R.layout.navigation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBinding bind(@NonNull View rootView) {
    // View ids of this layout come from the com.privovio.mroptions resource class.
    int id;
    // A null lookup breaks out with id left at that view's id. For example, a missing tv_title
    // passes seven checks first and is the id reported.
    missingId: {
      id = com.privovio.mroptions.R.id.btn_left;
      LinearLayout btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.btn_right;
      ConstraintLayout btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.imgv_left;
      ImageView imgvLeft = rootView.findViewById(id);
      if (imgvLeft == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.imgv_right;
      ImageView imgvRight = rootView.findViewById(id);
      if (imgvRight == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_left;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_right;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_right_2;
      TextView tvRight2 = rootView.findViewById(id);
      if (tvRight2 == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root must itself be a ConstraintLayout
      // for this cast to succeed.
      return new NavigationBinding((ConstraintLayout) rootView, btnLeft, btnRight, imgvLeft,
          imgvRight, tvLeft, tvRight, tvRight2, tvTitle);
    }
    // If the id is unknown to the root's Resources, getResourceName throws
    // Resources.NotFoundException instead of producing the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
