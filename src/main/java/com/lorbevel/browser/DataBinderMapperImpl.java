/*
 * Maps layout resource ids to generated binding classes for data binding. layoutIds turns a layout
 * id into a local index, and getDataBinder checks the root view's tag against that layout's
 * expected tag before building the binding. Layouts not listed here return null, and
 * collectDependencies names the library mappers consulted alongside this one.
 */
package com.lorbevel.browser;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bharat.browser.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ContentAdsBinding;
import app.databinding.HeadlineRowBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.ad_blocker_clear_ac, 1);
    layoutIds.put(R.layout.toolbar_back, 2);
  }

  @Override
  public final List collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velsalin.fireworklibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray returns 0 for a missing key, so an unknown layout id falls through to null
    // rather than throwing.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must be this exact string; any other non-null tag throws
          // IllegalArgumentException naming the layout.
          if ("layout/ad_blocker_clear_ac_0".equals(tag)) {
            return new ContentAdsBinding(view);
          }
          throw new IllegalArgumentException("The tag for ad_blocker_clear_ac is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/toolbar_back_0".equals(tag)) {
            return new HeadlineRowBinding(view);
          }
          throw new IllegalArgumentException("The tag for toolbar_back is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // With several root views only the first one's tag is checked, and no binding is built here,
    // so the result is null or an exception.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
