/*
 * Typed view binding for the web view screen. inflate builds the layout and calls bind, which
 * finds the close button, toolbar and web view by id, checking each for null in turn. If one is
 * missing it throws at once, naming the resource of the failing id.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;
import cmoney.com.mroptions.view.custom.ToolBar;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final ToolBar webViewToolBar;

  @NonNull
  public final WebView webview;

  private FragmentWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonClose, @NonNull ToolBar webViewToolBar,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.webViewToolBar = webViewToolBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching is done by hand below. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // The view ids come from the com.privovio.mroptions resource class.
    int id;
    // id holds the last id looked up, so breaking out of this block reports exactly the view that
    // was not found.
    missingId: {
      id = com.privovio.mroptions.R.id.button_close;
      AppCompatButton buttonClose = rootView.findViewById(com.privovio.mroptions.R.id.button_close);
      if (buttonClose == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.webView_toolBar;
      ToolBar webViewToolBar = rootView.findViewById(com.privovio.mroptions.R.id.webView_toolBar);
      if (webViewToolBar == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.webview;
      WebView webview = rootView.findViewById(com.privovio.mroptions.R.id.webview);
      if (webview == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; a different root type makes this cast throw.
      return new FragmentWebViewBinding((LinearLayout) rootView, buttonClose, webViewToolBar,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any binding object exists, so callers never get a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
