package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.Progressbar.AnimatedProgressBar;
import databinding.ToolbarLayoutBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Holds the views of the main activity layout, with nested bindings for its included sub-layouts.
 * Instances come only from inflate, which throws rather than return a binding with a missing view.
 */
public final class ActivityMainBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final MultiViewBinding home;

  @NonNull
  public final Panel incognitoHome;

  @NonNull
  public final MultiViewBinding content;

  @NonNull
  public final Panel quickActions;

  @NonNull
  public final Panel findBar;

  @NonNull
  public final Panel skinPanel;

  @NonNull
  public final LinearLayout bottomSlider;

  @NonNull
  public final View feedbackTab;

  @NonNull
  public final View feedbackButton;

  @NonNull
  public final BottomNavBinding bottomBar;

  @NonNull
  public final BottomNavBinding privateBottomBar;

  /**
   * A group of activity_main that the main screen shows or hides as a whole. container is the
   * group itself; the quick actions also expose their tabs and rate-us buttons.
   */
  public static final class Panel {
    public final ViewGroup container;
    public final View tabsButton;
    public final View rateUsLayout;

    Panel(ViewGroup container, View tabsButton, View rateUsLayout) {
      this.container = container;
      this.tabsButton = tabsButton;
      this.rateUsLayout = rateUsLayout;
    }

    public final ViewGroup getRoot() {
      return container;
    }
  }

  /**
   * Arguments are stored as given; inflate has already checked that each one is non-null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull CoordinatorLayout coordinator,
      @NonNull ToolbarLayoutBinding toolbarLayout, @NonNull MultiViewBinding home,
      @NonNull Panel incognitoHome, @NonNull MultiViewBinding content, @NonNull Panel quickActions,
      @NonNull Panel findBar, @NonNull Panel skinPanel, @NonNull LinearLayout bottomSlider,
      @NonNull View feedbackTab, @NonNull View feedbackButton, @NonNull BottomNavBinding bottomBar,
      @NonNull BottomNavBinding privateBottomBar) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.coordinator = coordinator;
    this.toolbarLayout = toolbarLayout;
    this.home = home;
    this.incognitoHome = incognitoHome;
    this.content = content;
    this.quickActions = quickActions;
    this.findBar = findBar;
    this.skinPanel = skinPanel;
    this.bottomSlider = bottomSlider;
    this.feedbackTab = feedbackTab;
    this.feedbackButton = feedbackButton;
    this.bottomBar = bottomBar;
    this.privateBottomBar = privateBottomBar;
  }

  /**
   * Same object as the rootLayout field.
   */
  @NonNull
  public final RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_main with no parent and checks every required view. A missing view leads to
   * the final throw, naming the id last assigned, so the result is a NullPointerException, never a
   * partly built binding.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_main, null, false);
    // id must be set before each lookup, because the final throw reports whatever id holds when
    // control leaves the block.
    int id;
    missingId: {
      id = R.id.coordinator;
      CoordinatorLayout coordinator = root.findViewById(id);
      if (coordinator == null) break missingId;
      id = R.id.toolbar_layout;
      LinearLayout toolbarRoot = root.findViewById(id);
      if (toolbarRoot == null) break missingId;
      id = R.id.toolbar_container;
      RelativeLayout toolbarContainer = root.findViewById(id);
      if (toolbarContainer == null) break missingId;
      id = R.id.toolbar;
      Toolbar toolbar = root.findViewById(id);
      if (toolbar == null) break missingId;
      id = R.id.progress_view;
      AnimatedProgressBar progressBar = root.findViewById(id);
      if (progressBar == null) break missingId;
      id = R.id.toolbar_shadow;
      View shadow = root.findViewById(id);
      if (shadow == null) break missingId;
      ToolbarLayoutBinding toolbarLayout = new ToolbarLayoutBinding(toolbarRoot, toolbarContainer, toolbar, progressBar, shadow);

      id = R.id.home;
      RelativeLayout homeRoot = root.findViewById(id);
      if (homeRoot == null) break missingId;
      id = R.id.home_coordinator;
      CoordinatorLayout homeCoordinator = root.findViewById(id);
      if (homeCoordinator == null) break missingId;
      id = R.id.home_app_bar;
      AppBarLayout appBar = root.findViewById(id);
      if (appBar == null) break missingId;
      id = R.id.recyclerView;
      RecyclerView recyclerView = root.findViewById(id);
      if (recyclerView == null) break missingId;
      MultiViewBinding home = new MultiViewBinding(homeRoot, homeCoordinator, appBar, recyclerView);

      id = R.id.incognito_home;
      LinearLayout incognitoHome = root.findViewById(id);
      if (incognitoHome == null) break missingId;

      id = R.id.content_frame;
      FrameLayout frame = root.findViewById(id);
      if (frame == null) break missingId;
      id = R.id.download_button;
      RelativeLayout downloadButton = root.findViewById(id);
      if (downloadButton == null) break missingId;
      id = R.id.download_icon;
      ImageView downloadIcon = root.findViewById(id);
      if (downloadIcon == null) break missingId;
      MultiViewBinding content = new MultiViewBinding(frame, frame, downloadButton, downloadIcon, 1);

      id = R.id.quick_actions;
      LinearLayout quickActions = root.findViewById(id);
      if (quickActions == null) break missingId;
      id = R.id.quick_tabs_button;
      RelativeLayout tabsButton = root.findViewById(id);
      if (tabsButton == null) break missingId;
      id = R.id.rate_us_layout;
      RelativeLayout rateUsLayout = root.findViewById(id);
      if (rateUsLayout == null) break missingId;

      id = R.id.find_bar;
      LinearLayout findBar = root.findViewById(id);
      if (findBar == null) break missingId;
      id = R.id.skin_panel;
      LinearLayout skinPanel = root.findViewById(id);
      if (skinPanel == null) break missingId;
      id = R.id.bottom_slider;
      LinearLayout bottomSlider = root.findViewById(id);
      if (bottomSlider == null) break missingId;
      id = R.id.feedback_tab;
      View feedbackTab = root.findViewById(id);
      if (feedbackTab == null) break missingId;
      id = R.id.feedback_button;
      View feedbackButton = root.findViewById(id);
      if (feedbackButton == null) break missingId;
      id = R.id.bottom_navigation_bar;
      BottomNavigationView bottomNavigationBar = root.findViewById(id);
      if (bottomNavigationBar == null) break missingId;
      id = R.id.bottom_navigation_bar_private;
      BottomNavigationView bottomNavigationBarPrivate = root.findViewById(id);
      if (bottomNavigationBarPrivate == null) break missingId;

      // The activity layout root must be a RelativeLayout, or this cast throws.
      return new ActivityMainBinding((RelativeLayout) root, coordinator, toolbarLayout, home,
          new Panel(incognitoHome, null, null), content, new Panel(quickActions, tabsButton, rateUsLayout),
          new Panel(findBar, null, null), new Panel(skinPanel, null, null), bottomSlider, feedbackTab,
          feedbackButton, new BottomNavBinding(bottomNavigationBar), new BottomNavBinding(bottomNavigationBarPrivate));
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
