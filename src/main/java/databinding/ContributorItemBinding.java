/*
 * Abstract binding for one contributor row that can show two ContributorItem values, a top and a
 * bottom one, through bindable fields set by the abstract setters. It keeps the avatar and icon
 * images, the row's container and two AutoResizeTextView labels as non-null public fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import contributors.ContributorItem;

import io.syvotec.android.presentation.view.AutoResizeTextView;

public abstract class ContributorItemBinding extends ViewDataBinding {
  @Bindable
  public ContributorItem mTopItem;
  @NonNull
  public final ImageView avatarView;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final AutoResizeTextView primaryText;
  @NonNull
  public final AutoResizeTextView secondaryText;
  @Bindable
  public ContributorItem mBottomItem;

  /**
   * Stores the five views under shorter names: contributorItemDataContainer becomes container, and
   * the top item's two text views become primaryText and secondaryText.
   */
  public ContributorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView contributorAvatar, ImageView contributorIcon, LinearLayout contributorItemDataContainer,
      AutoResizeTextView topItemText, AutoResizeTextView topItemTextSecondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = contributorAvatar;
    this.iconView = contributorIcon;
    this.container = contributorItemDataContainer;
    this.primaryText = topItemText;
    this.secondaryText = topItemTextSecondary;
  }

  public abstract void setTopItem(@Nullable ContributorItem topItem);

  public abstract void setBottomItem(@Nullable ContributorItem bottomItem);
}
