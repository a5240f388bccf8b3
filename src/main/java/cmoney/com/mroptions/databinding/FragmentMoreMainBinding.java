/*
 * Binds the fragment_more_main layout to typed, final references, so callers reach its views
 * without repeated lookups. Either inflate overload creates the tree and passes its root to bind.
 * bind looks up 38 children one by one in a fixed order, then calls the private constructor with
 * all of them. If any lookup returns null, bind stops at that view and throws with its resource
 * name, so a returned instance always holds every view non-null. The holder keeps no other state;
 * the views live in the tree that getRoot returns.
 */
package cmoney.com.mroptions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cmoney.com.mroptions.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMoreMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the layout's view with this id must be a TextView or a subclass;
   * otherwise the assignment in bind fails with ClassCastException instead of yielding null.
   */
  @NonNull
  public final TextView btnLogOut;

  /**
   * Only found by bind, which sets no checked state or listener; the caller must set up both on
   * the CheckBox itself.
   */
  @NonNull
  public final CheckBox cbScreenOn;

  @NonNull
  public final LinearLayout containerCmoneyInfo;

  @NonNull
  public final ConstraintLayout functions;

  /**
   * Group is a ConstraintLayout helper that draws nothing; setting its visibility applies that
   * visibility to the views it references, so each of the seven group fields toggles a set of
   * views at once.
   */
  @NonNull
  public final Group groupAuth;

  @NonNull
  public final Group groupFb;

  @NonNull
  public final Group groupLine;

  @NonNull
  public final Group groupNotificationSetting;

  @NonNull
  public final Group groupRate;

  @NonNull
  public final Group groupShare;

  @NonNull
  public final Group groupSuggestion;

  /**
   * Guidelines are invisible ConstraintLayout anchors, yet they are required like any other view;
   * removing one from the layout makes bind throw even if no caller uses the field.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, not the platform; the
   * view in the layout with this id must be that class or a subclass.
   */
  @NonNull
  public final CircleImageView imgvAvatar;

  @NonNull
  public final ImageView imgvFb;

  @NonNull
  public final ImageView imgvLineLink;

  @NonNull
  public final ImageView imgvLogo;

  @NonNull
  public final ImageView imgvNotificationSetting;

  @NonNull
  public final ImageView imgvRateUs;

  @NonNull
  public final ImageView imgvShareToFriends;

  @NonNull
  public final ImageView imgvStar;

  @NonNull
  public final ImageView imgvSuggestion;

  /**
   * Named exactly after the layout id linearLayout, as written; the lookup in bind uses that same
   * camel-case id.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAuthDescription;

  @NonNull
  public final TextView tvAuthority;

  @NonNull
  public final TextView tvCopyrightPolicy;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvFanClub;

  @NonNull
  public final TextView tvGiveUsSuggestion;

  @NonNull
  public final TextView tvLineLink;

  @NonNull
  public final TextView tvNotificationSetting;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvRateUs;

  @NonNull
  public final TextView tvScreenAlwaysOn;

  @NonNull
  public final TextView tvServicePolicy;

  @NonNull
  public final TextView tvShareToFriends;

  /**
   * Last lookup in bind, so a missing tv_version is reported only when every earlier view was
   * found.
   */
  @NonNull
  public final TextView tvVersion;

  /**
   * Only bind calls this, after checking each view. Arguments are positional and many share a
   * type, so reordering them here or at the call in bind would still compile but would tie fields
   * to the wrong views.
   */
  private FragmentMoreMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogOut,
      @NonNull CheckBox cbScreenOn, @NonNull LinearLayout containerCmoneyInfo,
      @NonNull ConstraintLayout functions, @NonNull Group groupAuth, @NonNull Group groupFb,
      @NonNull Group groupLine, @NonNull Group groupNotificationSetting, @NonNull Group groupRate,
      @NonNull Group groupShare, @NonNull Group groupSuggestion, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull CircleImageView imgvAvatar,
      @NonNull ImageView imgvFb, @NonNull ImageView imgvLineLink, @NonNull ImageView imgvLogo,
      @NonNull ImageView imgvNotificationSetting, @NonNull ImageView imgvRateUs,
      @NonNull ImageView imgvShareToFriends, @NonNull ImageView imgvStar,
      @NonNull ImageView imgvSuggestion, @NonNull LinearLayout linearLayout,
      @NonNull TextView tvAccount, @NonNull TextView tvAuthDescription,
      @NonNull TextView tvAuthority, @NonNull TextView tvCopyrightPolicy,
      @NonNull TextView tvExpireDate, @NonNull TextView tvFanClub,
      @NonNull TextView tvGiveUsSuggestion, @NonNull TextView tvLineLink,
      @NonNull TextView tvNotificationSetting, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvRateUs, @NonNull TextView tvScreenAlwaysOn,
      @NonNull TextView tvServicePolicy, @NonNull TextView tvShareToFriends,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogOut = btnLogOut;
    this.cbScreenOn = cbScreenOn;
    this.containerCmoneyInfo = containerCmoneyInfo;
    this.functions = functions;
    this.groupAuth = groupAuth;
    this.groupFb = groupFb;
    this.groupLine = groupLine;
    this.groupNotificationSetting = groupNotificationSetting;
    this.groupRate = groupRate;
    this.groupShare = groupShare;
    this.groupSuggestion = groupSuggestion;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.imgvAvatar = imgvAvatar;
    this.imgvFb = imgvFb;
    this.imgvLineLink = imgvLineLink;
    this.imgvLogo = imgvLogo;
    this.imgvNotificationSetting = imgvNotificationSetting;
    this.imgvRateUs = imgvRateUs;
    this.imgvShareToFriends = imgvShareToFriends;
    this.imgvStar = imgvStar;
    this.imgvSuggestion = imgvSuggestion;
    this.linearLayout = linearLayout;
    this.tvAccount = tvAccount;
    this.tvAuthDescription = tvAuthDescription;
    this.tvAuthority = tvAuthority;
    this.tvCopyrightPolicy = tvCopyrightPolicy;
    this.tvExpireDate = tvExpireDate;
    this.tvFanClub = tvFanClub;
    this.tvGiveUsSuggestion = tvGiveUsSuggestion;
    this.tvLineLink = tvLineLink;
    this.tvNotificationSetting = tvNotificationSetting;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvRateUs = tvRateUs;
    this.tvScreenAlwaysOn = tvScreenAlwaysOn;
    this.tvServicePolicy = tvServicePolicy;
    this.tvShareToFriends = tvShareToFriends;
    this.tvVersion = tvVersion;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers can use
   * ConstraintLayout methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a parent.
   */
  @NonNull
  public static FragmentMoreMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, yet a non-null parent still supplies layout
    // params for the root's layout attributes.
    View root = inflater.inflate(R.layout.fragment_more_main, parent, false);
    // Attaching here needs a non-null parent; attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a lookup in bind fails, the root stays added to parent
    // even though no binding is returned.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the listed ids, not only one from inflate; findViewById
   * also checks rootView itself, and a root that is not a ConstraintLayout throws
   * ClassCastException only after every lookup succeeds.
   */
  @NonNull
  public static FragmentMoreMainBinding bind(@NonNull View rootView) {
    // Looks up each required view; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      // Ids here come from two R classes: com.privovio.mroptions.R and the imported
      // cmoney.com.mroptions.R. The id stored and the id looked up must come from the same class,
      // otherwise the exception names a different view from the one that was missing. Change both
      // lines together.
      id = com.privovio.mroptions.R.id.btn_log_out;
      TextView btnLogOut = rootView.findViewById(com.privovio.mroptions.R.id.btn_log_out);
      if (btnLogOut == null) {
        break missingId;
      }

      // Each step sets id first, so a break leaves it holding the id that just failed; successful
      // steps simply overwrite it.
      id = com.privovio.mroptions.R.id.cb_screen_on;
      CheckBox cbScreenOn = rootView.findViewById(com.privovio.mroptions.R.id.cb_screen_on);
      if (cbScreenOn == null) {
        break missingId;
      }

      // The order of the checks decides which missing view is reported: if cb_screen_on and
      // container_cmoney_info are both absent, the message names cb_screen_on, because it is
      // checked earlier.
      id = R.id.container_cmoney_info;
      LinearLayout containerCmoneyInfo = rootView.findViewById(R.id.container_cmoney_info);
      if (containerCmoneyInfo == null) {
        break missingId;
      }

      id = R.id.functions;
      ConstraintLayout functions = rootView.findViewById(R.id.functions);
      if (functions == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.group_auth;
      Group groupAuth = rootView.findViewById(com.privovio.mroptions.R.id.group_auth);
      if (groupAuth == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.group_fb;
      Group groupFb = rootView.findViewById(com.privovio.mroptions.R.id.group_fb);
      if (groupFb == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.group_line;
      Group groupLine = rootView.findViewById(com.privovio.mroptions.R.id.group_line);
      if (groupLine == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.group_notification_setting;
      Group groupNotificationSetting = rootView.findViewById(com.privovio.mroptions.R.id.group_notification_setting);
      if (groupNotificationSetting == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.group_rate;
      Group groupRate = rootView.findViewById(com.privovio.mroptions.R.id.group_rate);
      if (groupRate == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.group_share;
      Group groupShare = rootView.findViewById(com.privovio.mroptions.R.id.group_share);
      if (groupShare == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.group_suggestion;
      Group groupSuggestion = rootView.findViewById(com.privovio.mroptions.R.id.group_suggestion);
      if (groupSuggestion == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(R.id.guideline1);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(R.id.guideline2);
      if (guideline2 == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.imgv_avatar;
      CircleImageView imgvAvatar = rootView.findViewById(com.privovio.mroptions.R.id.imgv_avatar);
      if (imgvAvatar == null) {
        break missingId;
      }

      id = R.id.imgv_fb;
      ImageView imgvFb = rootView.findViewById(R.id.imgv_fb);
      if (imgvFb == null) {
        break missingId;
      }

      id = R.id.imgv_line_link;
      ImageView imgvLineLink = rootView.findViewById(R.id.imgv_line_link);
      if (imgvLineLink == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.imgv_logo;
      ImageView imgvLogo = rootView.findViewById(com.privovio.mroptions.R.id.imgv_logo);
      if (imgvLogo == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.imgv_notification_setting;
      ImageView imgvNotificationSetting = rootView.findViewById(com.privovio.mroptions.R.id.imgv_notification_setting);
      if (imgvNotificationSetting == null) {
        break missingId;
      }

      id = R.id.imgv_rate_us;
      ImageView imgvRateUs = rootView.findViewById(R.id.imgv_rate_us);
      if (imgvRateUs == null) {
        break missingId;
      }

      id = R.id.imgv_share_to_friends;
      ImageView imgvShareToFriends = rootView.findViewById(R.id.imgv_share_to_friends);
      if (imgvShareToFriends == null) {
        break missingId;
      }

      id = R.id.imgv_star;
      ImageView imgvStar = rootView.findViewById(R.id.imgv_star);
      if (imgvStar == null) {
        break missingId;
      }

      id = R.id.imgv_suggestion;
      ImageView imgvSuggestion = rootView.findViewById(R.id.imgv_suggestion);
      if (imgvSuggestion == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_account;
      TextView tvAccount = rootView.findViewById(com.privovio.mroptions.R.id.tv_account);
      if (tvAccount == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_auth_description;
      TextView tvAuthDescription = rootView.findViewById(com.privovio.mroptions.R.id.tv_auth_description);
      if (tvAuthDescription == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_authority;
      TextView tvAuthority = rootView.findViewById(com.privovio.mroptions.R.id.tv_authority);
      if (tvAuthority == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_copyright_policy;
      TextView tvCopyrightPolicy = rootView.findViewById(com.privovio.mroptions.R.id.tv_copyright_policy);
      if (tvCopyrightPolicy == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_expire_date;
      TextView tvExpireDate = rootView.findViewById(com.privovio.mroptions.R.id.tv_expire_date);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_fan_club;
      TextView tvFanClub = rootView.findViewById(R.id.tv_fan_club);
      if (tvFanClub == null) {
        break missingId;
      }

      id = R.id.tv_give_us_suggestion;
      TextView tvGiveUsSuggestion = rootView.findViewById(R.id.tv_give_us_suggestion);
      if (tvGiveUsSuggestion == null) {
        break missingId;
      }

      id = R.id.tv_line_link;
      TextView tvLineLink = rootView.findViewById(R.id.tv_line_link);
      if (tvLineLink == null) {
        break missingId;
      }

      id = R.id.tv_notification_setting;
      TextView tvNotificationSetting = rootView.findViewById(R.id.tv_notification_setting);
      if (tvNotificationSetting == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = rootView.findViewById(com.privovio.mroptions.R.id.tv_privacy_policy);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_rate_us;
      TextView tvRateUs = rootView.findViewById(R.id.tv_rate_us);
      if (tvRateUs == null) {
        break missingId;
      }

      id = R.id.tv_screen_always_on;
      TextView tvScreenAlwaysOn = rootView.findViewById(R.id.tv_screen_always_on);
      if (tvScreenAlwaysOn == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_service_policy;
      TextView tvServicePolicy = rootView.findViewById(com.privovio.mroptions.R.id.tv_service_policy);
      if (tvServicePolicy == null) {
        break missingId;
      }

      id = R.id.tv_share_to_friends;
      TextView tvShareToFriends = rootView.findViewById(R.id.tv_share_to_friends);
      if (tvShareToFriends == null) {
        break missingId;
      }

      id = com.privovio.mroptions.R.id.tv_version;
      TextView tvVersion = rootView.findViewById(com.privovio.mroptions.R.id.tv_version);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view, so each argument is non-null, which
      // matches the @NonNull fields.
      return new FragmentMoreMainBinding((ConstraintLayout) rootView, btnLogOut, cbScreenOn,
          containerCmoneyInfo, functions, groupAuth, groupFb, groupLine, groupNotificationSetting,
          groupRate, groupShare, groupSuggestion, guideline1, guideline2, imgvAvatar, imgvFb,
          imgvLineLink, imgvLogo, imgvNotificationSetting, imgvRateUs, imgvShareToFriends, imgvStar,
          imgvSuggestion, linearLayout, tvAccount, tvAuthDescription, tvAuthority, tvCopyrightPolicy,
          tvExpireDate, tvFanClub, tvGiveUsSuggestion, tvLineLink, tvNotificationSetting,
          tvPrivacyPolicy, tvRateUs, tvScreenAlwaysOn, tvServicePolicy, tvShareToFriends, tvVersion);
    }
    // getResourceName gives the full package:type/entry form, so a missing btn_log_out yields a
    // message ending in ":id/btn_log_out" after its package name.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance exists when this throws, so a caller that catches the exception never gets a
    // partly bound holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
