package android.liqi.com.library.cmoney.client.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.liqi.com.library.cmoney.client.model.SavedAccount;
import android.liqi.com.library.cmoney.client.model.UserAuthState;
import android.liqi.com.library.cmoney.client.model.UserProfile;
import android.liqi.com.library.cmoney.client.service.manager.APIClientManager;

import com.google.gson.Gson;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The signed-in member: guid and auth token of the session, profile (userSubject), whether someone
 * is signed in (currentLoginStatus), and the plan known at sign-in (requestedAuthStateSubject).
 * The account last signed in (savedAccount) is kept on the device, so that the sign-in screen can
 * offer it again after a sign-out or a restart.
 */
public class UserService {

    public static final UserService instance = new UserService();

    public static UserService getInstance() {
        return instance;
    }

    private static final String PREFERENCES_NAME = "UserService";
    private static final String KEY_SAVED_ACCOUNT = "SavedAccount";

    private final Gson gson = new Gson();

    private final BehaviorSubject<UserProfile> userSubject = BehaviorSubject.create();

    private final BehaviorSubject<CurrentLoginStatus> currentLoginStatus =
            BehaviorSubject.createDefault(CurrentLoginStatus.LOGOUT);

    private BehaviorSubject<UserAuthState> requestedAuthStateSubject = BehaviorSubject.create();

    private String guid;

    private String authToken;

    private SavedAccount savedAccount;

    private boolean savedAccountRead;

    private UserService() {
    }

    /** The signed-in member's guid; null when no one is signed in. */
    public String getGuid() {
        return guid;
    }

    /** The session's auth token for the mobile service; null until one is set. */
    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /** The member's profile; it replays the latest one, and a plan change is sent through it. */
    public BehaviorSubject<UserProfile> getUserSubject() {
        return userSubject;
    }

    /** LOGIN or LOGOUT, the current one first. */
    public BehaviorSubject<CurrentLoginStatus> getCurrentLoginStatus() {
        return currentLoginStatus;
    }

    /**
     * The plan known at this session's sign-in: it gives the session's plan once the member has
     * signed in (at once when that has happened already), and nothing while no one is signed in.
     */
    public synchronized BehaviorSubject<UserAuthState> getRequestedAuthStateSubject() {
        return requestedAuthStateSubject;
    }

    public synchronized SavedAccount getSavedAccount() {
        if (!savedAccountRead) {
            SharedPreferences preferences = preferences();
            if (preferences != null) {
                savedAccountRead = true;
                String json = preferences.getString(KEY_SAVED_ACCOUNT, null);
                if (json != null) {
                    savedAccount = gson.fromJson(json, SavedAccount.class);
                }
            }
        }
        return savedAccount;
    }

    /** The sign-in library signed the member in: this account and profile make the session. */
    public synchronized void setCMLoginLibrarySuccess(SavedAccount account, UserProfile profile) {
        savedAccount = account;
        savedAccountRead = true;
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(KEY_SAVED_ACCOUNT, gson.toJson(account)).apply();
        }
        guid = account.getGuid();
        userSubject.onNext(profile);
        if (currentLoginStatus.getValue() != CurrentLoginStatus.LOGIN) {
            currentLoginStatus.onNext(CurrentLoginStatus.LOGIN);
        }
        requestedAuthStateSubject.onNext(profile.getUserAuthState());
    }

    /** Ends the session: no guid or token, LOGOUT, and the next session's plan is awaited anew. */
    public synchronized void logout() {
        guid = null;
        authToken = null;
        if (requestedAuthStateSubject.hasValue()) {
            requestedAuthStateSubject.onComplete();
            requestedAuthStateSubject = BehaviorSubject.create();
        }
        if (currentLoginStatus.getValue() != CurrentLoginStatus.LOGOUT) {
            currentLoginStatus.onNext(CurrentLoginStatus.LOGOUT);
        }
    }

    private SharedPreferences preferences() {
        try {
            return APIClientManager.Companion.getSharedManager().getContext()
                    .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        } catch (IllegalStateException notConfigured) {
            return null;
        }
    }
}
