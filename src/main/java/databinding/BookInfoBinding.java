/*
 * Abstract data binding for a book-details layout: it keeps eleven of the views handed to its
 * constructor as public fields, plus two bindable variables, the BookInfo shown and a click
 * listener. Concrete subclasses map a root view's hierarchy into views, pass them up here, and
 * implement setBookInfo to record the new book and schedule a rebind. Fields marked @Nullable are
 * the ones a subclass may pass as null when its layout variant lacks that view.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import model.BookInfo;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class BookInfoBinding extends ViewDataBinding {
  /**
   * Current book, read by the subclasses' executeBindings; a null book leaves every bound string
   * null.
   */
  @Bindable
  public BookInfo mBookInfo;
  @NonNull
  public final CardView cardView;
  @NonNull
  public final TextView siteView;
  @NonNull
  public final FrameLayout contentFrame;
  @Nullable
  public final TextView descriptionView;
  @NonNull
  public final TextView subTypeView;
  @NonNull
  public final Toolbar toolbar;
  /**
   * Stored by the subclasses' setVariable under id 2, without marking the binding dirty.
   */
  @Bindable
  public View.OnClickListener mClickListener;
  @Nullable
  public final TextView subtitleView;
  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;
  @Nullable
  public final TextView titleView;
  @Nullable
  public final View toolbarGradient;
  @Nullable
  public final View divider;

  /**
   * Receives twenty-five views but keeps eleven, discarding the other fourteen; several fields
   * take new names, such as cardView from cardViewMainBookInfo, siteView from mainToolUrl and
   * contentFrame from nativeBannerAdContainer.
   */
  public BookInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitleView, CircularProgressBar activityLoadingBookInfo, CardView addCard,
      AppBarLayout appBarLayout, Button buttonRetry, CardView cardViewMainBookInfo,
      CollapsingToolbarLayout collapsingToolbarLayout, CardView contributorCard,
      CoordinatorLayout coordinatorLayoutContent, ImageView imageViewBookCover,
      ImageView imageViewSadCloud, LinearLayout linearLayoutError, TextView mainToolUrl,
      FrameLayout nativeBannerAdContainer, RecyclerView recyclerviewContributors,
      RelativeLayout relTopTitleSection, NestedScrollView scrollViewBookInfo,
      TextView descriptionView, TextView titleView, TextView textViewErrorScreen,
      TextView subTypeView, Toolbar toolbar, View toolbarGradient,
      View viewDivider, FloatingActionButton youtubefab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleView = subtitleView;
    this.cardView = cardViewMainBookInfo;
    this.collapsingToolbar = collapsingToolbarLayout;
    this.siteView = mainToolUrl;
    this.contentFrame = nativeBannerAdContainer;
    this.descriptionView = descriptionView;
    this.titleView = titleView;
    this.subTypeView = subTypeView;
    this.toolbar = toolbar;
    this.toolbarGradient = toolbarGradient;
    this.divider = viewDivider;
  }

  public abstract void setBookInfo(@Nullable BookInfo bookInfo);
}
