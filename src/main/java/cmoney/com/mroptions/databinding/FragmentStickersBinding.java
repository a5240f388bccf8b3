/*
 * Holds direct references to the sticker screen's root ConstraintLayout and its RecyclerView. It
 * is built either by inflating the fragment_stickers layout or by wrapping a view that was already
 * inflated. Both inflate overloads end in bind, which looks up the list by its ID and fails at
 * once if it is absent.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

public final class FragmentStickersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout textureFragmentLayout;

  @NonNull
  public final RecyclerView textureRecyclerView;

  private FragmentStickersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout textureFragmentLayout, @NonNull RecyclerView textureRecyclerView) {
    this.rootView = rootView;
    this.textureFragmentLayout = textureFragmentLayout;
    this.textureRecyclerView = textureRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStickersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStickersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and then added with addView. This keeps the
    // returned root equal to the inflated layout rather than the parent, which bind needs because
    // it casts that root.
    View root = inflater.inflate(R.layout.fragment_stickers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStickersBinding bind(@NonNull View rootView) {
    // The root is the layout's ConstraintLayout, so the same object fills both rootView and
    // textureFragmentLayout. A root of any other type throws ClassCastException here.
    ConstraintLayout textureFragmentLayout = (ConstraintLayout) rootView;

    RecyclerView textureRecyclerView = rootView.findViewById(R.id.texture_recyclerView);

    // A missing RecyclerView is reported as a NullPointerException naming the resource, instead of
    // surfacing later as a null field.
    if (textureRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.texture_recyclerView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FragmentStickersBinding((ConstraintLayout) rootView, textureFragmentLayout,
        textureRecyclerView);
  }
}
