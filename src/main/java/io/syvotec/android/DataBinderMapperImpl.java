/*
 * Resolves data-binding classes for three layouts from a layout resource id and the tag on the
 * inflated root view. getDataBinder turns the R.layout id into a local constant through layoutIds,
 * then picks the binding class by matching the tag string. getLayoutId maps a tag back to its
 * layout id, and convertBrIdToString maps binding-variable ids to names. collectDependencies adds
 * the library's base-adapter mapper, so its layouts can also be resolved.
 */
package io.syvotec.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.BookInfoBindingImpl;
import databinding.BookInfoCardBindingImpl;
import databinding.FragmentPageBinding;
import databinding.ListItemContributorBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. So 0
   * means the layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYBOOKINFORMATION = 1;

  private static final int LAYOUT_FRAGMENTPAGE = 2;

  private static final int LAYOUT_LISTITEMCONTRIBUTOR = 3;

  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.activity_book_information, LAYOUT_ACTIVITYBOOKINFORMATION);
    layoutIds.put(R.layout.fragment_page, LAYOUT_FRAGMENTPAGE);
    layoutIds.put(R.layout.list_item_contributor, LAYOUT_LISTITEMCONTRIBUTOR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A layout id that is not in layoutIds gives 0, which skips the switch and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBOOKINFORMATION: {
          // activity_book_information has two variants. The landscape tag builds
          // BookInfoCardBindingImpl, the default tag builds BookInfoBindingImpl, and any other tag
          // throws.
          if ("layout-land/activity_book_information_0".equals(tag)) {
            return new BookInfoCardBindingImpl(component, view);
          }
          if ("layout/activity_book_information_0".equals(tag)) {
            return new BookInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_book_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAGE: {
          if ("layout/fragment_page_0".equals(tag)) {
            return new FragmentPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_page is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCONTRIBUTOR: {
          if ("layout/list_item_contributor_0".equals(tag)) {
            return new ListItemContributorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_contributor is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag is not in the map, so tmpVal is null and 0 is returned, just as for a null
    // tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so the result can be null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bookInfo");
      sKeys.put(2, "downloadClick");
      sKeys.put(3, "page");
      sKeys.put(4, "page2");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // Both orientation tags map to the same layout id, so getLayoutId cannot tell them apart.
      sKeys.put("layout-land/activity_book_information_0", R.layout.activity_book_information);
      sKeys.put("layout/activity_book_information_0", R.layout.activity_book_information);
      sKeys.put("layout/fragment_page_0", R.layout.fragment_page);
      sKeys.put("layout/list_item_contributor_0", R.layout.list_item_contributor);
    }
  }
}
