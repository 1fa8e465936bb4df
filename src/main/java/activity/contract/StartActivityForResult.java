/*
 * Adapts an Intent built by the caller to the contract: that Intent is launched as given, and the
 * outcome comes back as an ActivityResult holding the raw result code and the returned Intent.
 * getSynchronousResult is not overridden, so the base null answer applies and a launch is needed.
 */
package activity.contract;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StartActivityForResult extends ActivityResultContract {

  public static final StartActivityForResult.Companion companion = new StartActivityForResult.Companion(null);

  @NotNull
  @Override
  public Intent createIntent(@NotNull Context context, Object input) {
    // The input must be an Intent; any other type fails with ClassCastException, and null fails
    // the non-null check.
    return this.createIntentFromInput(context, (Intent) input);
  }

  @NotNull
  public Intent createIntentFromInput(@NotNull Context context, @NotNull Intent input) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(input, "input");
    // The same Intent instance is returned, not a copy.
    return input;
  }

  @NotNull
  @Override
  public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
    // The code and data are not interpreted here; a cancelled launch still gives an
    // ActivityResult, carrying whatever intent came back, possibly null.
    return new ActivityResult(resultCode, intent);
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }

}
