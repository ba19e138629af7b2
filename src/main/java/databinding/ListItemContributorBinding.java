/*
 * Binding for the contributor list row. It reuses the empty page binding unchanged and adds only
 * its own constructor.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of list_item_contributor; ContributorAdapter fills the row itself, so like a page it
 * binds no values.
 */
public class ListItemContributorBinding extends FragmentPageBinding {

  public ListItemContributorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root);
  }
}
