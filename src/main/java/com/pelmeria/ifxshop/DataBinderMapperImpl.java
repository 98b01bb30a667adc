/*
 * Resolves views to their data-binding classes for twenty layouts, and answers the reverse lookups
 * from tag strings to layout ids and from binding variable ids to names. getDataBinder turns a
 * layout resource id into a small local id through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root
 * view's tag against the matching "layout/<name>_0" string before building the binding.
 * getLayoutId goes the other way through InnerLayoutIdLookup, and convertBrIdToString reads
 * InnerBrLookup. All tables are static, filled once in static initializers and only read
 * afterwards, so the mapper keeps no per-instance state.
 */
package com.pelmeria.ifxshop;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.pelmeria.ifxshop.databinding.AutoGridLayoutUiBindingImpl;
import com.pelmeria.ifxshop.databinding.CaretCellUiBindingImpl;
import com.pelmeria.ifxshop.databinding.CheckboxUiBindingImpl;
import com.pelmeria.ifxshop.databinding.CircleViewPagerIndicatorUiBindingImpl;
import com.pelmeria.ifxshop.databinding.EditTextUiBindingImpl;
import com.pelmeria.ifxshop.databinding.FrameLayoutUiBindingImpl;
import com.pelmeria.ifxshop.databinding.GridLayoutUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ImageUiBindingImpl;
import com.pelmeria.ifxshop.databinding.LinearLayoutUiBindingImpl;
import com.pelmeria.ifxshop.databinding.RecyclerUiBindingImpl;
import com.pelmeria.ifxshop.databinding.RelativeLayoutUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ScrollUiBindingImpl;
import com.pelmeria.ifxshop.databinding.SwitchUiBindingImpl;
import com.pelmeria.ifxshop.databinding.TabBarUiBindingImpl;
import com.pelmeria.ifxshop.databinding.TabUiBindingImpl;
import com.pelmeria.ifxshop.databinding.TextUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ToolbarUiBindingImpl;
import com.pelmeria.ifxshop.databinding.TransitioningImageUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ViewPagerUiBindingImpl;
import com.pelmeria.ifxshop.databinding.ViewUiBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout ids and layout tags to the generated binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 20 and never use 0, because SparseIntArray.get returns 0 for a missing
   * key and getDataBinder treats any value above 0 as a known layout. A new layout needs a
   * constant here, an entry in INTERNAL_LAYOUT_ID_LOOKUP, a switch case and a tag entry in
   * InnerLayoutIdLookup, or lookups for it fall through to null or 0.
   */
  private static final int LAYOUT_AUTOGRIDLAYOUTUI = 1;
  private static final int LAYOUT_CARETCELLUI = 2;
  private static final int LAYOUT_CHECKBOXUI = 3;
  private static final int LAYOUT_CIRCLEVIEWPAGERINDICATORUI = 4;
  private static final int LAYOUT_EDITTEXTUI = 5;
  private static final int LAYOUT_FRAMELAYOUTUI = 6;
  private static final int LAYOUT_GRIDLAYOUTUI = 7;
  private static final int LAYOUT_IMAGEUI = 8;
  private static final int LAYOUT_LINEARLAYOUTUI = 9;
  private static final int LAYOUT_RECYCLERUI = 10;
  private static final int LAYOUT_RELATIVELAYOUTUI = 11;
  private static final int LAYOUT_SCROLLUI = 12;
  private static final int LAYOUT_SWITCHUI = 13;
  private static final int LAYOUT_TABBARUI = 14;
  private static final int LAYOUT_TABUI = 15;
  private static final int LAYOUT_TEXTUI = 16;
  private static final int LAYOUT_TOOLBARUI = 17;
  private static final int LAYOUT_TRANSITIONINGIMAGEUI = 18;
  private static final int LAYOUT_VIEWPAGERUI = 19;
  private static final int LAYOUT_VIEWUI = 20;

  /**
   * Maps each R.layout resource id to its local id. The initial capacity of 20 matches the twenty
   * entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each resource id is paired with one local constant, and the switch in getDataBinder cases on
    // these constants rather than on the R ids.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auto_grid_layout_ui, LAYOUT_AUTOGRIDLAYOUTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.caret_cell_ui, LAYOUT_CARETCELLUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkbox_ui, LAYOUT_CHECKBOXUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.circle_view_pager_indicator_ui, LAYOUT_CIRCLEVIEWPAGERINDICATORUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_text_ui, LAYOUT_EDITTEXTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_layout_ui, LAYOUT_FRAMELAYOUTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.grid_layout_ui, LAYOUT_GRIDLAYOUTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_ui, LAYOUT_IMAGEUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.linear_layout_ui, LAYOUT_LINEARLAYOUTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recycler_ui, LAYOUT_RECYCLERUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.relative_layout_ui, LAYOUT_RELATIVELAYOUTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scroll_ui, LAYOUT_SCROLLUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_ui, LAYOUT_SWITCHUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_bar_ui, LAYOUT_TABBARUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_ui, LAYOUT_TABUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_ui, LAYOUT_TEXTUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_ui, LAYOUT_TOOLBARUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transitioning_image_ui, LAYOUT_TRANSITIONINGIMAGEUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pager_ui, LAYOUT_VIEWPAGERUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_ui, LAYOUT_VIEWUI);
  }

  /**
   * Builds the binding for a single root view: layoutId picks the case, and the view's tag must
   * equal that case's tag string. A layout outside the twenty known ones yields null rather than
   * an exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Missing keys read as 0, so an unknown layoutId gives 0 and skips straight to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch, so a null tag on any known layout throws here
      // before any tag string is compared.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked case: layoutId R.layout.text_ui maps to 16, the tag must be exactly
      // "layout/text_ui_0", and a TextUiBindingImpl is returned. A tag such as "layout/text_ui_1",
      // or any tag object that is not that string, makes equals false and throws
      // IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_AUTOGRIDLAYOUTUI: {
          if ("layout/auto_grid_layout_ui_0".equals(tag)) {
            return new AutoGridLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for auto_grid_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_CARETCELLUI: {
          if ("layout/caret_cell_ui_0".equals(tag)) {
            return new CaretCellUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for caret_cell_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKBOXUI: {
          if ("layout/checkbox_ui_0".equals(tag)) {
            return new CheckboxUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkbox_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_CIRCLEVIEWPAGERINDICATORUI: {
          if ("layout/circle_view_pager_indicator_ui_0".equals(tag)) {
            return new CircleViewPagerIndicatorUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for circle_view_pager_indicator_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITTEXTUI: {
          if ("layout/edit_text_ui_0".equals(tag)) {
            return new EditTextUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_text_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMELAYOUTUI: {
          if ("layout/frame_layout_ui_0".equals(tag)) {
            return new FrameLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_GRIDLAYOUTUI: {
          if ("layout/grid_layout_ui_0".equals(tag)) {
            return new GridLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for grid_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEUI: {
          if ("layout/image_ui_0".equals(tag)) {
            return new ImageUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_LINEARLAYOUTUI: {
          if ("layout/linear_layout_ui_0".equals(tag)) {
            return new LinearLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for linear_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERUI: {
          if ("layout/recycler_ui_0".equals(tag)) {
            return new RecyclerUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_RELATIVELAYOUTUI: {
          if ("layout/relative_layout_ui_0".equals(tag)) {
            return new RelativeLayoutUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for relative_layout_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_SCROLLUI: {
          if ("layout/scroll_ui_0".equals(tag)) {
            return new ScrollUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scroll_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHUI: {
          if ("layout/switch_ui_0".equals(tag)) {
            return new SwitchUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TABBARUI: {
          if ("layout/tab_bar_ui_0".equals(tag)) {
            return new TabBarUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_bar_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TABUI: {
          if ("layout/tab_ui_0".equals(tag)) {
            return new TabUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTUI: {
          if ("layout/text_ui_0".equals(tag)) {
            return new TextUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARUI: {
          if ("layout/toolbar_ui_0".equals(tag)) {
            return new ToolbarUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_TRANSITIONINGIMAGEUI: {
          if ("layout/transitioning_image_ui_0".equals(tag)) {
            return new TransitioningImageUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for transitioning_image_ui is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGERUI: {
          if ("layout/view_pager_ui_0".equals(tag)) {
            return new ViewPagerUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pager_ui is invalid. Received: " + tag);
        }
        // This is the last case. Every case either returns or throws, so none falls through into
        // the next one or reaches the null return below.
        case  LAYOUT_VIEWUI: {
          if ("layout/view_ui_0".equals(tag)) {
            return new ViewUiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_ui is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id has no local id, meaning this mapper does not know the
    // layout.
    return null;
  }

  /**
   * Multi-root variant: it returns null for a null or empty array and otherwise inspects only the
   * first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, a layout id missing from INTERNAL_LAYOUT_ID_LOOKUP reads as
    // 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read. For a known layout its tag must be non-null, or a RuntimeException
      // is thrown, and the other views are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is built here, so every call that does not throw returns null, for known and
    // unknown layouts alike.
    return null;
  }

  /**
   * Maps a root-view tag string back to its layout resource id, returning 0 both for a null tag
   * and for an unknown one.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap returns null for absent keys. For example, "layout/view_ui_0" gives
    // R.layout.view_ui, while "layout/view_ui" without the suffix gives null and so 0. Unboxing
    // happens only after the null check, which avoids a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding variable id to its name through InnerBrLookup, whose entries mirror the
   * BR constants: 0 gives "_all" and 1 gives "style".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id other than 0 or 1 yields
    // null instead of throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers this one depends on. There is exactly one, the data binding library's base
   * adapter mapper, so the list is sized to 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call, so lists returned by separate calls do not share
    // mapper objects.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-name table. As a nested static class, it is initialized only
   * when convertBrIdToString first touches sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "style");
    }
  }

  /**
   * Tag-to-layout table, the inverse of the tag checks in getDataBinder. Every key must match the
   * string literal in the corresponding switch case, or getLayoutId and getDataBinder disagree
   * about which tag names a layout. It too is initialized lazily, on the first getLayoutId call
   * with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Keys follow the "layout/<layout name>_0" form used by the switch, and the values are
      // R.layout ids. Together with INTERNAL_LAYOUT_ID_LOOKUP, this table links tag, resource id
      // and local id.
      sKeys.put("layout/auto_grid_layout_ui_0", R.layout.auto_grid_layout_ui);
      sKeys.put("layout/caret_cell_ui_0", R.layout.caret_cell_ui);
      sKeys.put("layout/checkbox_ui_0", R.layout.checkbox_ui);
      sKeys.put("layout/circle_view_pager_indicator_ui_0", R.layout.circle_view_pager_indicator_ui);
      sKeys.put("layout/edit_text_ui_0", R.layout.edit_text_ui);
      sKeys.put("layout/frame_layout_ui_0", R.layout.frame_layout_ui);
      sKeys.put("layout/grid_layout_ui_0", R.layout.grid_layout_ui);
      sKeys.put("layout/image_ui_0", R.layout.image_ui);
      sKeys.put("layout/linear_layout_ui_0", R.layout.linear_layout_ui);
      sKeys.put("layout/recycler_ui_0", R.layout.recycler_ui);
      sKeys.put("layout/relative_layout_ui_0", R.layout.relative_layout_ui);
      sKeys.put("layout/scroll_ui_0", R.layout.scroll_ui);
      sKeys.put("layout/switch_ui_0", R.layout.switch_ui);
      sKeys.put("layout/tab_bar_ui_0", R.layout.tab_bar_ui);
      sKeys.put("layout/tab_ui_0", R.layout.tab_ui);
      sKeys.put("layout/text_ui_0", R.layout.text_ui);
      sKeys.put("layout/toolbar_ui_0", R.layout.toolbar_ui);
      sKeys.put("layout/transitioning_image_ui_0", R.layout.transitioning_image_ui);
      sKeys.put("layout/view_pager_ui_0", R.layout.view_pager_ui);
      sKeys.put("layout/view_ui_0", R.layout.view_ui);
    }
  }
}
