/*
 * Concrete binding for the card layout variant: it locates 22 views from the root and, when the
 * book changes or everything is invalidated, copies the book's site, description, title and
 * subtype into four text views and also uses the title as the toolbar title. Pending work sits in
 * a dirtyFlags bit mask, 0x4 for a full refresh and 0x2 for a new book, taken and cleared under
 * the object's lock before any view is touched. It passes no collapsing toolbar, subtitle or
 * gradient, so those base fields are null.
 */
package databinding;

import android.util.SparseIntArray;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import model.BookInfo;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.syvotec.android.R;

public class BookInfoCardBindingImpl extends BookInfoBinding {

  /**
   * Slots 6 to 21 come from these ids; slots 0 to 5 hold the root frame, the toolbar and the four
   * text views written in executeBindings.
   */
  @Nullable
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
  static {
    VIEW_ID_MAP.put(R.id.activity_loading_book_info, 6);
    VIEW_ID_MAP.put(R.id.linear_layout_error, 7);
    VIEW_ID_MAP.put(R.id.image_view_sad_cloud, 8);
    VIEW_ID_MAP.put(R.id.text_view_error_screen, 9);
    VIEW_ID_MAP.put(R.id.button_retry, 10);
    VIEW_ID_MAP.put(R.id.coordinator_layout_content, 11);
    VIEW_ID_MAP.put(R.id.app_bar_layout, 12);
    VIEW_ID_MAP.put(R.id.scrollViewBookInfo, 13);
    VIEW_ID_MAP.put(R.id.card_view_main_book_info, 14);
    VIEW_ID_MAP.put(R.id.image_view_book_cover, 15);
    VIEW_ID_MAP.put(R.id.rel_top_title_section, 16);
    VIEW_ID_MAP.put(R.id.view_divider, 17);
    VIEW_ID_MAP.put(R.id.contributor_card, 18);
    VIEW_ID_MAP.put(R.id.recyclerview_contributors, 19);
    VIEW_ID_MAP.put(R.id.native_banner_ad_container, 20);
    VIEW_ID_MAP.put(R.id.youtubefab, 21);
  }
  @NonNull
  public final FrameLayout rootFrame;

  public BookInfoCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, VIEW_ID_MAP));
  }
  private BookInfoCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The nulls fill the subtitle, add card, collapsing toolbar and toolbar gradient slots;
    // relTopTitleSection and viewDivider come from slots 16 and 17, so divider is set here.
    super(bindingComponent, root, 0
        , null
        , (CircularProgressBar) bindings[6]
        , null
        , (AppBarLayout) bindings[12]
        , (Button) bindings[10]
        , (CardView) bindings[14]
        , null
        , (CardView) bindings[18]
        , (CoordinatorLayout) bindings[11]
        , (ImageView) bindings[15]
        , (ImageView) bindings[8]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[5]
        , (FrameLayout) bindings[20]
        , (RecyclerView) bindings[19]
        , (RelativeLayout) bindings[16]
        , (NestedScrollView) bindings[13]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (Toolbar) bindings[1]
        , null
        , (View) bindings[17]
        , (FloatingActionButton) bindings[21]
        );
    // Clears the tags of the written views and the root frame before setRootTag(root) links this
    // binding to the root; invalidateAll then schedules the first full bind.
    this.siteView.setTag(null);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.descriptionView.setTag(null);
    this.titleView.setTag(null);
    this.subTypeView.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 1 leads to a rebind; id 2 just stores the listener, and any other id returns false.
    if (2 == variableId) {
      this.mClickListener = (View.OnClickListener) variable;
    }
    else if (1 == variableId) {
      setBookInfo((BookInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBookInfo(@Nullable BookInfo bookInfo) {
    this.mBookInfo = bookInfo;
    // Sets the book bit under the lock so a concurrent executeBindings either sees it now or on
    // its next pass.
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Reading and zeroing the mask together keeps a change made during binding for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String bookInfoBookDescription = null;
    java.lang.String bookInfoSubType = null;
    java.lang.String bookInfoBookTitle = null;
    BookInfo bookInfo = mBookInfo;
    java.lang.String bookInfoBookSite = null;

    if ((dirtyFlags & 0x6L) != 0) {

        // A null book leaves all four strings null, so each text view and the toolbar title are
        // set with null.
        if (bookInfo != null) {
          // read bookInfo.subType
          bookInfoSubType = bookInfo.getsubType();
          // read bookInfo.bookDescription
          bookInfoBookDescription = bookInfo.getBookDescription();
          // read bookInfo.bookSite
          bookInfoBookSite = bookInfo.getBookSite();
          // read bookInfo.bookTitle
          bookInfoBookTitle = bookInfo.getBookTitle();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        // Example: title "Dune" appears both in titleView and as the toolbar title; an empty
        // description hides nothing in this variant.
        TextViewBindingAdapter.setText(this.siteView, bookInfoBookSite);
        TextViewBindingAdapter.setText(this.descriptionView, bookInfoBookDescription);
        TextViewBindingAdapter.setText(this.titleView, bookInfoBookTitle);
        TextViewBindingAdapter.setText(this.subTypeView, bookInfoSubType);
        this.toolbar.setTitle(bookInfoBookTitle);
    }
  }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
