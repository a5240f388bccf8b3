/*
 * Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (Firebase Dynamic Links, not served here).
 * It resolves the app's own link form on the device, with no link service: a URI that carries its deep link in
 * the "link" query parameter gives that deep link; a URI that already carries the app's page query ("page")
 * is its own deep link; anything else is no dynamic link (a null result). The answer comes through a
 * play-services-tasks Task, whose listeners run on the main thread.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    @NonNull
    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    /** The dynamic link that opened the app: the intent's data URI. */
    @NonNull
    public Task<PendingDynamicLinkData> getDynamicLink(@Nullable Intent intent) {
        return answer(intent == null ? null : resolve(intent.getData()));
    }

    @NonNull
    public Task<PendingDynamicLinkData> getDynamicLink(@NonNull Uri dynamicLinkUri) {
        return answer(resolve(dynamicLinkUri));
    }

    private static Task<PendingDynamicLinkData> answer(@Nullable PendingDynamicLinkData data) {
        TaskCompletionSource<PendingDynamicLinkData> source = new TaskCompletionSource<>();
        source.setResult(data);
        return source.getTask();
    }

    @Nullable
    private static PendingDynamicLinkData resolve(@Nullable Uri uri) {
        if (uri == null || !uri.isHierarchical()) {
            return null;
        }
        String link = uri.getQueryParameter("link");
        if (link != null && !link.isEmpty()) {
            return new PendingDynamicLinkData(Uri.parse(link));
        }
        if (uri.getQueryParameter("page") != null) {
            return new PendingDynamicLinkData(uri);
        }
        return null;
    }
}
