/*
 * Binds the fragment_forum_main layout: a LinearLayout root containing a bulletin area (a
 * ConstraintLayout with a TextView), a plain divider View, two ImageViews and a
 * FragmentContainerView. The inflate overloads build this tree and give its root to bind. bind
 * resolves the six children by id in the order written and either returns a binding holding all of
 * them or throws a NullPointerException naming the first id that found nothing. Fields are final
 * and assigned only by the private constructor, so a binding cannot exist with a missing view.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class FragmentForumMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout bulletinConstraintLayout;

  @NonNull
  public final TextView bulletinTextView;

  /**
   * Typed only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View divideView;

  @NonNull
  public final ImageView expendImageView;

  /**
   * FragmentContainerView is the AndroidX view meant for hosting fragments, and fragment
   * transactions target it by its id, fragment_container.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView labaImageView;

  private FragmentForumMainBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout bulletinConstraintLayout, @NonNull TextView bulletinTextView,
      @NonNull View divideView, @NonNull ImageView expendImageView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ImageView labaImageView) {
    this.rootView = rootView;
    this.bulletinConstraintLayout = bulletinConstraintLayout;
    this.bulletinTextView = bulletinTextView;
    this.divideView = divideView;
    this.expendImageView = expendImageView;
    this.fragmentContainer = fragmentContainer;
    this.labaImageView = labaImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; the root is added to it below when attachToParent
    // is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_forum_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bulletin_ConstraintLayout;
      ConstraintLayout bulletinConstraintLayout = rootView.findViewById(id);
      if (bulletinConstraintLayout == null) {
        break missingId;
      }

      id = R.id.bulletin_textView;
      TextView bulletinTextView = rootView.findViewById(id);
      if (bulletinTextView == null) {
        break missingId;
      }

      id = R.id.divide_view;
      View divideView = rootView.findViewById(id);
      if (divideView == null) {
        break missingId;
      }

      id = R.id.expend_imageView;
      ImageView expendImageView = rootView.findViewById(id);
      if (expendImageView == null) {
        break missingId;
      }

      // FragmentDiagnosisMainBinding uses this same id for a FrameLayout; each lookup searches
      // only under its own rootView, so each layout resolves its own view.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.laba_imageView;
      ImageView labaImageView = rootView.findViewById(id);
      if (labaImageView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentForumMainBinding((LinearLayout) rootView, bulletinConstraintLayout,
          bulletinTextView, divideView, expendImageView, fragmentContainer, labaImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
