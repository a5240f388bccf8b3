/*
 * Finds the three required views of the tutorial layout, a dots indicator, an image button and a
 * view pager, and holds them with their ConstraintLayout root. inflate turns the layout into
 * views, and bind looks up each view once by id.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import cmoney.com.mroptions.R;

import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DotsIndicator dots;

  @NonNull
  public final ImageButton imgbIKnow;

  @NonNull
  public final ViewPager viewPagerTutorial;

  private FragmentTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull DotsIndicator dots,
      @NonNull ImageButton imgbIKnow, @NonNull ViewPager viewPagerTutorial) {
    this.rootView = rootView;
    this.dots = dots;
    this.imgbIKnow = imgbIKnow;
    this.viewPagerTutorial = viewPagerTutorial;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added by hand only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the first absent view; the lookups stop at that first miss.
    missingId: {
      id = com.privovio.mroptions.R.id.dots;
      DotsIndicator dots = rootView.findViewById(id);
      if (dots == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.imgb_i_know;
      ImageButton imgbIKnow = rootView.findViewById(id);
      if (imgbIKnow == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.viewPager_tutorial;
      ViewPager viewPagerTutorial = rootView.findViewById(id);
      if (viewPagerTutorial == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails.
      return new FragmentTutorialBinding((ConstraintLayout) rootView, dots, imgbIKnow,
          viewPagerTutorial);
    }
    // The id is turned into its resource name so that the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
