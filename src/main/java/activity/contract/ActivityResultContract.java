/*
 * Declares a two-step contract for starting an activity: a subclass builds an Intent from an input
 * and turns the returned result code and Intent into an output. getSynchronousResult lets a
 * subclass answer without launching anything.
 */
package activity.contract;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ActivityResultContract {


  public abstract Object parseResult(int resultCode, Intent intent);

  public abstract Intent createIntent(Context context, Object input);

  @Nullable
  public SynchronousResult getSynchronousResult(@NotNull Context context, Object input) {
    Intrinsics.checkNotNullParameter(context, "context");
    return null;
  }

  public static final class SynchronousResult {
    private final Object value;

    public final Object getValue() {
      return this.value;
    }

    public SynchronousResult(Object value) {
      this.value = value;
    }
  }
}
