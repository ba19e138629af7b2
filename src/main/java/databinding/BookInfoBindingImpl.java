/*
 * Concrete binding for the collapsing-toolbar layout variant: it locates 22 views from the root
 * and keeps four of them updated from the current BookInfo, tracking pending work in a dirtyFlags
 * bit mask. setBookInfo and invalidateAll set bits and request a rebind; executeBindings later
 * takes and clears the mask under the object's lock and writes the book's description, subtype and
 * title. Bit 0x4 means a full refresh and 0x2 a new book, so the test against 0x6 fires for
 * either.
 */
package databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.syvotec.android.R;

public class BookInfoBindingImpl extends BookInfoBinding {

  /**
   * Maps layout view ids to slots 5 to 21 of the array from mapBindings; slots 0 to 4 hold the
   * root frame and the four views the bindings write to, which are not listed here.
   */
  @Nullable
  public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
  static {
    VIEW_ID_MAP.put(R.id.activity_loading_book_info, 5);
    VIEW_ID_MAP.put(R.id.linear_layout_error, 6);
    VIEW_ID_MAP.put(R.id.image_view_sad_cloud, 7);
    VIEW_ID_MAP.put(R.id.text_view_error_screen, 8);
    VIEW_ID_MAP.put(R.id.button_retry, 9);
    VIEW_ID_MAP.put(R.id.coordinator_layout_content, 10);
    VIEW_ID_MAP.put(R.id.app_bar_layout, 11);
    VIEW_ID_MAP.put(R.id.image_view_book_cover, 12);
    VIEW_ID_MAP.put(R.id.toolbar_background_gradient, 13);
    VIEW_ID_MAP.put(R.id.toolbar, 14);
    VIEW_ID_MAP.put(R.id.scrollViewBookInfo, 15);
    VIEW_ID_MAP.put(R.id.main_tool_url, 16);
    VIEW_ID_MAP.put(R.id.add_card, 17);
    VIEW_ID_MAP.put(R.id.native_banner_ad_container, 18);
    VIEW_ID_MAP.put(R.id.contributor_card, 19);
    VIEW_ID_MAP.put(R.id.recyclerview_contributors, 20);
    VIEW_ID_MAP.put(R.id.youtubefab, 21);
  }
  @NonNull
  public final FrameLayout rootFrame;

  public BookInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, null, VIEW_ID_MAP));
  }
  private BookInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so onFieldChange has nothing to observe; the nulls fill the relative
    // layout, description, title and divider slots, leaving those base fields null.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (CircularProgressBar) bindings[5]
        , (CardView) bindings[17]
        , (AppBarLayout) bindings[11]
        , (Button) bindings[9]
        , (CardView) bindings[2]
        , (CollapsingToolbarLayout) bindings[1]
        , (CardView) bindings[19]
        , (CoordinatorLayout) bindings[10]
        , (ImageView) bindings[12]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[16]
        , (FrameLayout) bindings[18]
        , (RecyclerView) bindings[20]
        , null
        , (NestedScrollView) bindings[15]
        , null
        , null
        , (TextView) bindings[8]
        , (TextView) bindings[4]
        , (Toolbar) bindings[14]
        , (View) bindings[13]
        , null
        , (FloatingActionButton) bindings[21]
        );
    // Clears the tag on each view this class writes to and on the root frame, then attaches this
    // binding to the root with setRootTag.
    this.subtitleView.setTag(null);
    this.cardView.setTag(null);
    this.collapsingToolbar.setTag(null);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    this.subTypeView.setTag(null);
    setRootTag(root);
    // Starts with the full-refresh bit so the first executeBindings fills every bound view even
    // before a book is set.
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
    // Example: id 1 with a BookInfo goes through setBookInfo and returns true; id 7 changes
    // nothing and returns false.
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
    // Marks only the book bit; notifyPropertyChanged(1) reports the change to observers of this
    // binding before the rebind is requested.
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
    // Takes and clears the mask in one locked step, so a setBookInfo that runs during binding sets
    // a fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String bookInfoBookDescription = null;
    java.lang.String bookInfoSubType = null;
    int bookInfoBookDescriptionIsEmptyViewGONEViewVISIBLE = 0;
    BookInfo bookInfo = mBookInfo;
    java.lang.String bookInfoBookTitle = null;

    if ((dirtyFlags & 0x6L) != 0) {

        // With a null book all three strings stay null, TextUtils.isEmpty(null) is true, and the
        // card is hidden.
        if (bookInfo != null) {
          // read bookInfo.subType
          bookInfoSubType = bookInfo.getsubType();
          // read bookInfo.bookDescription
          bookInfoBookDescription = bookInfo.getBookDescription();
          // read bookInfo.bookTitle
          bookInfoBookTitle = bookInfo.getBookTitle();
        }

        // read TextUtils.isEmpty(bookInfo.bookDescription)
        boolean bookInfoBookDescriptionIsEmpty = TextUtils.isEmpty(bookInfoBookDescription);
      if((dirtyFlags & 0x6L) != 0) {
        // Records the branch taken, 0x10 for an empty description and 0x8 otherwise, in the local
        // copy of the mask only.
        if(bookInfoBookDescriptionIsEmpty) {
            dirtyFlags |= 0x10L;
        }
        else {
            dirtyFlags |= 0x8L;
        }
      }

        // read TextUtils.isEmpty(bookInfo.bookDescription) ? View.GONE : View.VISIBLE
        bookInfoBookDescriptionIsEmptyViewGONEViewVISIBLE = ((bookInfoBookDescriptionIsEmpty) ? (View.GONE) : (View.VISIBLE));
    }
    // Example: description "" hides the card, while "A short tale" fills the subtitle and shows
    // it; the title goes to the collapsing toolbar.
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.subtitleView, bookInfoBookDescription);
        this.cardView.setVisibility(bookInfoBookDescriptionIsEmptyViewGONEViewVISIBLE);
        this.collapsingToolbar.setTitle(bookInfoBookTitle);
        TextViewBindingAdapter.setText(this.subTypeView, bookInfoSubType);
    }
  }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
