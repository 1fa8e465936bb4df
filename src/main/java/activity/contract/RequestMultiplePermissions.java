/*
 * Turns an array of Android permission names into a permission-request Intent, and turns the
 * returned Intent into a map from each name to whether it was granted. Before launching,
 * checkPermissions can answer at once: an empty array gives an empty map, and an array whose
 * permissions are all granted maps each name to true; null means the request must be launched. The
 * Object-typed contract methods cast their input to String[] and hand it to the typed versions.
 * The request intent itself comes from the shared companion.
 */
package activity.contract;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class RequestMultiplePermissions extends ActivityResultContract {

  /**
   * One companion instance, created when the class loads, holds the request-intent factory; the
   * null argument only selects its public constructor.
   */
  public static final RequestMultiplePermissions.Companion companion = new RequestMultiplePermissions.Companion(null);

  @NotNull
  @Override
  public Intent createIntent(@NotNull Context context, Object input) {
    // An input that is not a String[] fails here with ClassCastException; a null input passes the
    // cast and then fails the non-null check.
    return this.createIntentFromPermissions(context, (String[]) input);
  }

  @NotNull
  public Intent createIntentFromPermissions(@NotNull Context context, @NotNull String[] input) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(input, "input");
    return companion.createRequestIntent(input);
  }

  @Nullable
  @Override
  public SynchronousResult getSynchronousResult(@NotNull Context context, Object input) {
    // The same cast rule applies as in createIntent, so a wrong input type fails before any
    // permission is checked.
    return this.checkPermissions(context, (String[]) input);
  }

  @Nullable
  public SynchronousResult checkPermissions(@NotNull Context context, @NotNull String[] input) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(input, "input");
    // An empty request needs no prompt, so it is answered at once with an empty map.
    if (input.length == 0) {
      return new SynchronousResult(MapsKt.emptyMap());
    }

    // Only answer synchronously when every permission is already granted
    for (String permission : input) {
      // Returning null at the first missing permission makes the caller launch the request intent.
      if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
        return null;
      }
    }

    // The capacity from mapCapacity is raised to at least 16, so three permissions, for example,
    // still get a map of capacity 16; the LinkedHashMap keeps the names in input order.
    Map grantedMap = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(input.length), 16));
    for (String permission : input) {
      grantedMap.put(permission, Boolean.TRUE);
    }

    return new SynchronousResult(grantedMap);
  }

  @NotNull
  @Override
  public Map parseResult(int resultCode, @Nullable Intent intent) {
    // A code other than RESULT_OK, a null intent or a missing extra gives an empty map.
    if (resultCode != Activity.RESULT_OK) {
      return MapsKt.emptyMap();
    } else if (intent == null) {
      return MapsKt.emptyMap();
    } else {
      // The names come back under the same extra key used to send them, and the grant codes under
      // a separate key, and the two are matched by position.
      String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
      int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
      if (grantResults != null && permissions != null) {
        // Each code becomes true only when it equals PERMISSION_GRANTED (0); any other code, such
        // as PERMISSION_DENIED (-1), becomes false.
        Collection grantedList = new ArrayList(grantResults.length);
        for (int grantResult : grantResults) {
          grantedList.add(grantResult == PackageManager.PERMISSION_GRANTED);
        }

        // zip pairs by index and stops at the shorter list, and toMap keeps the last value for a
        // repeated name; for example, names [A, B] with codes [0, -1] give {A=true, B=false}.
        return MapsKt.toMap(CollectionsKt.zip(ArraysKt.toList(permissions), grantedList));
      } else {
        return MapsKt.emptyMap();
      }
    }
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    @NotNull
    public final Intent createRequestIntent(@NotNull String[] input) {
      Intrinsics.checkNotNullParameter(input, "input");
      // The action string identifies the request, and the permission names travel as a
      // string-array extra under the key that parseResult reads back.
      return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input);
    }
  }
}
