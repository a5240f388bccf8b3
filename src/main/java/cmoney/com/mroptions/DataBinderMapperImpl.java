/*
 * Connects the app's sixteen data-bound layouts to their binding classes, in both directions.
 * getDataBinder turns an Android layout resource id into a local constant from 1 to 16 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected "layout/<name>_0"
 * string, and builds the matching binding. getLayoutId goes the other way, from tag to resource
 * id, through InnerLayoutIdLookup, and convertBrIdToString turns the numbers in BR into property
 * names. All lookup tables are static, filled once in static initializers and only read
 * afterwards.
 */
package cmoney.com.mroptions;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cmoney.com.mroptions.databinding.FragmentMarketLongShortBindingImpl;
import cmoney.com.mroptions.databinding.FragmentMarketLongShortChartBindingImpl;
import cmoney.com.mroptions.databinding.FragmentOptionsStethoscopeBindingImpl;
import cmoney.com.mroptions.databinding.FragmentOptionsStethoscopeChartBindingImpl;
import cmoney.com.mroptions.databinding.FragmentSummationIndexBindingImpl;
import cmoney.com.mroptions.databinding.FragmentSummationIndexChartBindingImpl;
import cmoney.com.mroptions.databinding.FragmentTrendBandBindingImpl;
import cmoney.com.mroptions.databinding.FragmentTrendBandChartBindingImpl;
import cmoney.com.mroptions.databinding.FragmentTwStockIndexesStethoscopeBindingImpl;
import cmoney.com.mroptions.databinding.FragmentTwStockIndexesStethoscopeChartBindingImpl;
import cmoney.com.mroptions.databinding.LayoutBarChartBindingImpl;
import cmoney.com.mroptions.databinding.LayoutCombineChartTrendBindingImpl;
import cmoney.com.mroptions.databinding.LayoutCombinedChartBindingImpl;
import cmoney.com.mroptions.databinding.LayoutKChartBindingImpl;
import cmoney.com.mroptions.databinding.LayoutLineChartBindingImpl;
import cmoney.com.mroptions.databinding.LayoutToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * "not one of these layouts" in getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTMARKETLONGSHORT = 1;

  private static final int LAYOUT_FRAGMENTMARKETLONGSHORTCHART = 2;

  private static final int LAYOUT_FRAGMENTOPTIONSSTETHOSCOPE = 3;

  private static final int LAYOUT_FRAGMENTOPTIONSSTETHOSCOPECHART = 4;

  private static final int LAYOUT_FRAGMENTSUMMATIONINDEX = 5;

  private static final int LAYOUT_FRAGMENTSUMMATIONINDEXCHART = 6;

  private static final int LAYOUT_FRAGMENTTRENDBAND = 7;

  private static final int LAYOUT_FRAGMENTTRENDBANDCHART = 8;

  private static final int LAYOUT_FRAGMENTTWSTOCKINDEXESSTETHOSCOPE = 9;

  private static final int LAYOUT_FRAGMENTTWSTOCKINDEXESSTETHOSCOPECHART = 10;

  private static final int LAYOUT_LAYOUTBARCHART = 11;

  private static final int LAYOUT_LAYOUTCOMBINECHARTTREND = 12;

  private static final int LAYOUT_LAYOUTCOMBINEDCHART = 13;

  private static final int LAYOUT_LAYOUTKCHART = 14;

  private static final int LAYOUT_LAYOUTLINECHART = 15;

  private static final int LAYOUT_LAYOUTTOOLBAR = 16;

  /**
   * Keys are R.layout resource ids and values are the local constants above; the capacity of 16
   * matches the sixteen puts below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // The order of the puts does not matter, but each resource id needs its own local constant,
    // and that constant also needs a case in the switch of getDataBinder, or its layout falls
    // through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_market_long_short, LAYOUT_FRAGMENTMARKETLONGSHORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_market_long_short_chart, LAYOUT_FRAGMENTMARKETLONGSHORTCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_options_stethoscope, LAYOUT_FRAGMENTOPTIONSSTETHOSCOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_options_stethoscope_chart, LAYOUT_FRAGMENTOPTIONSSTETHOSCOPECHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summation_index, LAYOUT_FRAGMENTSUMMATIONINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summation_index_chart, LAYOUT_FRAGMENTSUMMATIONINDEXCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trend_band, LAYOUT_FRAGMENTTRENDBAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trend_band_chart, LAYOUT_FRAGMENTTRENDBANDCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tw_stock_indexes_stethoscope, LAYOUT_FRAGMENTTWSTOCKINDEXESSTETHOSCOPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tw_stock_indexes_stethoscope_chart, LAYOUT_FRAGMENTTWSTOCKINDEXESSTETHOSCOPECHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bar_chart, LAYOUT_LAYOUTBARCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_combine_chart_trend, LAYOUT_LAYOUTCOMBINECHARTTREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_combined_chart, LAYOUT_LAYOUTCOMBINEDCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_k_chart, LAYOUT_LAYOUTKCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_line_chart, LAYOUT_LAYOUTLINECHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
  }

  /**
   * Builds the binding for a single-root layout; the result is either a new binding, an exception
   * for a missing or wrong tag, or null for a layout id outside this table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the tag check and the switch and ends at the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of these, so views of unrelated
      // layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag throws a RuntimeException instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Worked case: R.layout.layout_toolbar maps to 16, which selects LAYOUT_LAYOUTTOOLBAR; the
      // tag "layout/layout_toolbar_0" then yields a LayoutToolbarBindingImpl, while any other tag,
      // such as "layout/layout_toolbar_1", throws an IllegalArgumentException that quotes the
      // received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMARKETLONGSHORT: {
          // The string literal is the receiver of equals, so a tag that is not a String, or a
          // different string, simply fails the match and leads to the throw below.
          if ("layout/fragment_market_long_short_0".equals(tag)) {
            return new FragmentMarketLongShortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_long_short is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETLONGSHORTCHART: {
          if ("layout/fragment_market_long_short_chart_0".equals(tag)) {
            return new FragmentMarketLongShortChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_long_short_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTIONSSTETHOSCOPE: {
          if ("layout/fragment_options_stethoscope_0".equals(tag)) {
            return new FragmentOptionsStethoscopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_options_stethoscope is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTIONSSTETHOSCOPECHART: {
          if ("layout/fragment_options_stethoscope_chart_0".equals(tag)) {
            return new FragmentOptionsStethoscopeChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_options_stethoscope_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUMMATIONINDEX: {
          if ("layout/fragment_summation_index_0".equals(tag)) {
            return new FragmentSummationIndexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_summation_index is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUMMATIONINDEXCHART: {
          if ("layout/fragment_summation_index_chart_0".equals(tag)) {
            return new FragmentSummationIndexChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_summation_index_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRENDBAND: {
          if ("layout/fragment_trend_band_0".equals(tag)) {
            return new FragmentTrendBandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trend_band is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRENDBANDCHART: {
          if ("layout/fragment_trend_band_chart_0".equals(tag)) {
            return new FragmentTrendBandChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trend_band_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTWSTOCKINDEXESSTETHOSCOPE: {
          if ("layout/fragment_tw_stock_indexes_stethoscope_0".equals(tag)) {
            return new FragmentTwStockIndexesStethoscopeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tw_stock_indexes_stethoscope is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTWSTOCKINDEXESSTETHOSCOPECHART: {
          if ("layout/fragment_tw_stock_indexes_stethoscope_chart_0".equals(tag)) {
            return new FragmentTwStockIndexesStethoscopeChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tw_stock_indexes_stethoscope_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBARCHART: {
          if ("layout/layout_bar_chart_0".equals(tag)) {
            return new LayoutBarChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bar_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMBINECHARTTREND: {
          if ("layout/layout_combine_chart_trend_0".equals(tag)) {
            return new LayoutCombineChartTrendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_combine_chart_trend is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMBINEDCHART: {
          if ("layout/layout_combined_chart_0".equals(tag)) {
            return new LayoutCombinedChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_combined_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTKCHART: {
          if ("layout/layout_k_chart_0".equals(tag)) {
            return new LayoutKChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_k_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLINECHART: {
          if ("layout/layout_line_chart_0".equals(tag)) {
            return new LayoutLineChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_line_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the table, since each of the sixteen cases either
    // returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below from
    // being read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout this only requires views[0] to carry a tag, throwing if it does not; no
    // binding is built from an array here, so the result is always null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // The full tag string is the key, e.g. "layout/layout_k_chart_0" gives
    // R.layout.layout_k_chart; the null check comes before unboxing, so a missing key returns 0
    // instead of throwing a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Keys are the BR numbers 0 to 11, e.g. 9 gives "toolbarTitle"; SparseArray.get returns null
    // for any other id, and that null is passed straight to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list has room for exactly one entry, the mapper of the androidx baseAdapters library,
    // which is the only dependency this mapper reports.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeping the map in a nested class means Java fills it on the first read of sKeys, which
   * happens in getLayoutId, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key carries the same "_0" suffix that getDataBinder checks, so adding a layout means
     * updating this map, INTERNAL_LAYOUT_ID_LOOKUP and the switch together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/fragment_market_long_short_0", cmoney.com.mroptions.R.layout.fragment_market_long_short);
      sKeys.put("layout/fragment_market_long_short_chart_0", cmoney.com.mroptions.R.layout.fragment_market_long_short_chart);
      sKeys.put("layout/fragment_options_stethoscope_0", cmoney.com.mroptions.R.layout.fragment_options_stethoscope);
      sKeys.put("layout/fragment_options_stethoscope_chart_0", cmoney.com.mroptions.R.layout.fragment_options_stethoscope_chart);
      sKeys.put("layout/fragment_summation_index_0", cmoney.com.mroptions.R.layout.fragment_summation_index);
      sKeys.put("layout/fragment_summation_index_chart_0", cmoney.com.mroptions.R.layout.fragment_summation_index_chart);
      sKeys.put("layout/fragment_trend_band_0", cmoney.com.mroptions.R.layout.fragment_trend_band);
      sKeys.put("layout/fragment_trend_band_chart_0", cmoney.com.mroptions.R.layout.fragment_trend_band_chart);
      sKeys.put("layout/fragment_tw_stock_indexes_stethoscope_0", cmoney.com.mroptions.R.layout.fragment_tw_stock_indexes_stethoscope);
      sKeys.put("layout/fragment_tw_stock_indexes_stethoscope_chart_0", cmoney.com.mroptions.R.layout.fragment_tw_stock_indexes_stethoscope_chart);
      sKeys.put("layout/layout_bar_chart_0", cmoney.com.mroptions.R.layout.layout_bar_chart);
      sKeys.put("layout/layout_combine_chart_trend_0", cmoney.com.mroptions.R.layout.layout_combine_chart_trend);
      sKeys.put("layout/layout_combined_chart_0", cmoney.com.mroptions.R.layout.layout_combined_chart);
      sKeys.put("layout/layout_k_chart_0", cmoney.com.mroptions.R.layout.layout_k_chart);
      sKeys.put("layout/layout_line_chart_0", cmoney.com.mroptions.R.layout.layout_line_chart);
      sKeys.put("layout/layout_toolbar_0", cmoney.com.mroptions.R.layout.layout_toolbar);
    }
  }

  /**
   * Filled on first use by convertBrIdToString; the entries must match the constants in BR one for
   * one, from 0 "_all" to 11 "viewModel", or names and ids drift apart.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "chartBaseValue");
      sKeys.put(2, "chartCurrentValue");
      sKeys.put(3, "chartHeight");
      sKeys.put(4, "chartTitle");
      sKeys.put(5, "fiveMACurrentValue");
      sKeys.put(6, "ohlcvEntry");
      sKeys.put(7, "page");
      sKeys.put(8, "sixtyMACurrentValue");
      sKeys.put(9, "toolbarTitle");
      sKeys.put(10, "twentyMACurrentValue");
      sKeys.put(11, "viewModel");
    }
  }
}
