/*
 * Takes two nullable strings in its constructor; instances hold no state.
 */
package billing.core;

import androidx.annotation.Nullable;

public final class StringPair {

   public StringPair(@Nullable String first, @Nullable String second) {
   }
}
