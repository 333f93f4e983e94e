/*
 * Resolves data-binding classes for two layouts. A layout resource id is first translated to a
 * small internal id, then the root view's tag is checked against the expected layout tag, and the
 * matching generated binding is constructed. Layouts it does not know return null, and
 * collectDependencies lists the base-adapters mapper as its one dependency.
 */
package com.velsalin.fireworklibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  private static final int LAYOUT_ACTIVITYWEBCLIENT = 1;

  private static final int LAYOUT_PLAYBACKITEM = 2;

  /**
   * Capacity 2 fits the two layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_client, LAYOUT_ACTIVITYWEBCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.playback_item, LAYOUT_PLAYBACKITEM);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final androidx.databinding.ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unregistered id, so the check below skips unknown
    // layouts and they reach the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWEBCLIENT: {
          // The tag must be the layout name plus "_0"; any other tag throws
          // IllegalArgumentException.
          if ("layout/activity_web_client_0".equals(tag)) {
            return new com.velsalin.fireworklibrary.databinding.WebClientActivityBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for activity_web_client is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYBACKITEM: {
          if ("layout/playback_item_0".equals(tag)) {
            return new com.velsalin.fireworklibrary.databinding.VideoFragmentBindingImpl(view);
          }
          throw new IllegalArgumentException("The tag for playback_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final androidx.databinding.ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array has no root view to read a tag from.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path ends here, so callers of this overload get null unless the tag check throws.
    return null;
  }
}
