/*
 * Gives the main screen typed references to the views of the activity_main layout, so it needs no
 * lookups of its own. The static inflate method inflates the layout and checks the required views
 * in a fixed nested order. It wraps each included sub-layout in a small holder: BottomNavBinding
 * for the navigation bars, Panel for groups shown or hidden whole, MultiViewBinding for containers
 * with three key children, and ToolbarLayoutBinding for the toolbar. A missing required view ends
 * inflation with a NullPointerException naming that view's resource. In a returned binding every
 * field is non-null; only some Panel members are null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.bharat.browser.R;
import com.lorbevel.browser.ui.Progressbar.AnimatedProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import databinding.ToolbarLayoutBinding;

public final class ActivityMainBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Wraps only the bottom_navigation_bar view from the bottom_bar_layout include; the include's
   * LinearLayout root is checked by its cast but not held.
   */
  @NonNull
  public final BottomNavBinding bottomBar;

  /**
   * Same shape as bottomBar, built from bottom_navigation_bar_private, which sits inside the
   * RelativeLayout root of bottom_bar_layout_private.
   */
  @NonNull
  public final BottomNavBinding privateBottomBar;

  /**
   * Built from browser_frame, which is passed twice, together with its down_img_container and
   * download_float children and the int tag 1.
   */
  @NonNull
  public final MultiViewBinding content;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Panel whose container is the find_on_page include; its tabsButton and rateUsLayout are null,
   * so the search view and buttons inside it can be reached only through container.
   */
  @NonNull
  public final Panel findBar;

  @NonNull
  public final FrameLayout mainFrame;

  /**
   * Panel around highlighter_layout in which tabsButton holds the clear_data_layout view and
   * rateUsLayout holds the rate_us_highlighter view.
   */
  @NonNull
  public final Panel quickActions;

  @NonNull
  public final ImageView indicators;

  /**
   * Panel around private_quick_access_layout; both optional members are null, as in findBar.
   */
  @NonNull
  public final Panel incognitoHome;

  /**
   * Built from quick_access_layout with its app bar, default_coordinator_layout and recyclerView
   * children and the int tag 2.
   */
  @NonNull
  public final MultiViewBinding home;

  @NonNull
  public final TextView swipeText;

  /**
   * Built from theme_picker with its cancel button, skin RecyclerView and set button, tag 3.
   */
  @NonNull
  public final MultiViewBinding skinPanel;

  /**
   * Holds the toolbar_layout include with its progress background, AnimatedProgressBar, Toolbar,
   * inner toolbar_layout and toolbar_top views.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarLayout;

  @NonNull
  public final RelativeLayout uiLayout;

  @NonNull
  public final LinearLayout vdGuideContainer;

  /**
   * The RelativeLayout whose id is rootView inside the tree, not the CoordinatorLayout that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout bottomSlider;

  @NonNull
  public final LinearLayout feedbackTab;

  /**
   * The ImageView with id feedback, not the feedback_tab layout that feedbackTab holds.
   */
  @NonNull
  public final ImageView feedbackButton;

  /**
   * A group of activity_main that the main screen shows or hides as a whole. container is the
   * group itself; the quick actions also expose their tabs and rate-us buttons.
   */
  public static final class Panel {
    public final ViewGroup container;
    /**
     * Null for findBar and incognitoHome, so callers must check it there; for quickActions it is
     * the clear_data_layout view.
     */
    public final View tabsButton;
    /**
     * Null for the same two panels; for quickActions it is the rate_us_highlighter view.
     */
    public final View rateUsLayout;

    /**
     * Package-private, so only this package builds panels; it stores its arguments unchecked,
     * which lets the null members through.
     */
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
   * Only inflate calls it, and only after every argument has been found non-null. Arguments match
   * by position, and several share a type (two BottomNavBinding in a row, three Panel, three
   * MultiViewBinding), so swapping two of them still compiles but binds the wrong views.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavBinding bottomBar, @NonNull BottomNavBinding privateBottomBar,
      @NonNull BottomNavBinding webBottomBar, @NonNull MultiViewBinding content,
      @NonNull CoordinatorLayout coordinator, @NonNull Panel findBar,
      @NonNull FrameLayout mainFrame, @NonNull Panel quickActions,
      @NonNull ImageView indicators, @NonNull Panel incognitoHome,
      @NonNull MultiViewBinding home, @NonNull TextView swipeText,
      @NonNull MultiViewBinding skinPanel, @NonNull ToolbarLayoutBinding toolbarLayout,
      @NonNull RelativeLayout uiLayout, @NonNull LinearLayout vdGuideContainer,
      @NonNull RelativeLayout rootLayout, @NonNull LinearLayout bottomSlider,
      @NonNull LinearLayout feedbackTab, @NonNull ImageView feedbackButton) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.privateBottomBar = privateBottomBar;
    this.content = content;
    this.coordinator = coordinator;
    this.findBar = findBar;
    this.mainFrame = mainFrame;
    this.quickActions = quickActions;
    this.indicators = indicators;
    this.incognitoHome = incognitoHome;
    this.home = home;
    this.swipeText = swipeText;
    this.skinPanel = skinPanel;
    this.toolbarLayout = toolbarLayout;
    this.uiLayout = uiLayout;
    this.vdGuideContainer = vdGuideContainer;
    this.rootLayout = rootLayout;
    this.bottomSlider = bottomSlider;
    this.feedbackTab = feedbackTab;
    this.feedbackButton = feedbackButton;
  }

  /**
   * Same object as the coordinator field, since inflate casts the one inflated root for
   * both.
   */
  @NonNull
  public final CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup first stores its id in id. If a direct child of the root is missing, break
   * missingId leaves the block and the final throw names that id's resource. If an include root
   * such as bottom_bar_layout is missing, its if-block is skipped and control reaches the same
   * throw. A missing view inside an include throws at once, naming the inner id. A view of the
   * wrong class fails at its cast with a ClassCastException instead.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the tree is returned detached and the root
    // element's XML layout params are not applied; nothing shows until a caller adds getRoot() to
    // a window or parent.
    View root = inflater.inflate(R.layout.activity_main, null, false);
    // Declared outside the labeled block so the throw after it can still read the last id tried.
    int id;
    missingId: {
      id = R.id.bottom_bar_layout;
      // findChildViewById searches the descendants of the given view, not the view itself, and
      // returns null when nothing matches. A null here skips the whole nested block, and the final
      // throw names bottom_bar_layout.
      View bottomBar = ViewBindings.findChildViewById(root, id);
      if (bottomBar != null) {
        BottomNavigationView bottomNavigationBar = (BottomNavigationView) ViewBindings.findChildViewById(bottomBar, R.id.bottom_navigation_bar);
        if (bottomNavigationBar == null) {
          // The message names the inner id through the include's own resources; id itself still
          // holds bottom_bar_layout here, while the later include checks set id before looking up.
          throw new NullPointerException("Missing required view with ID: ".concat(bottomBar.getResources().getResourceName(R.id.bottom_navigation_bar)));
        }

        // The cast only checks that the include root is a LinearLayout; any other class throws
        // ClassCastException.
        LinearLayout bottomBarLayout = (LinearLayout) bottomBar;

        BottomNavBinding bottomBinding = new BottomNavBinding(bottomNavigationBar);

        id = R.id.bottom_bar_layout_private;
        View privateBottomBar = ViewBindings.findChildViewById(root, id);
        if (privateBottomBar != null) {
          BottomNavigationView bottomNavigationBarPrivate = (BottomNavigationView) ViewBindings.findChildViewById(privateBottomBar, R.id.bottom_navigation_bar_private);
          if (bottomNavigationBarPrivate == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(privateBottomBar.getResources().getResourceName(R.id.bottom_navigation_bar_private)));
          }

          // The private bar's include root must be a RelativeLayout, unlike the LinearLayout roots
          // of the other two bars.
          RelativeLayout bottomBarLayoutPrivate = (RelativeLayout) privateBottomBar;

          // The private bar binding keeps only its navigation view, like the other bars.
          BottomNavBinding privateBottomBinding = new BottomNavBinding(bottomNavigationBarPrivate);

          id = R.id.bottom_bar_layout_web;
          View webBottomBar = ViewBindings.findChildViewById(root, id);
          if (webBottomBar != null) {
            BottomNavigationView bottomNavigationBarWeb = (BottomNavigationView) ViewBindings.findChildViewById(webBottomBar, R.id.bottom_navigation_bar_web);
            if (bottomNavigationBarWeb == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(webBottomBar.getResources().getResourceName(R.id.bottom_navigation_bar_web)));
            }

            LinearLayout bottomBarLayoutWeb = (LinearLayout) webBottomBar;

            BottomNavBinding webBottomBinding = new BottomNavBinding(bottomNavigationBarWeb);

            id = R.id.browser_frame;
            // browser_frame is a direct child lookup, so its absence takes the break path rather
            // than an immediate throw; its two children below are searched inside it.
            FrameLayout browserFrame = (FrameLayout) ViewBindings.findChildViewById(root, id);
            if (browserFrame == null) { 
              break missingId;
            }

            id = R.id.down_img_container;
            RelativeLayout downImgContainer = (RelativeLayout) ViewBindings.findChildViewById(browserFrame, id);
            if (downImgContainer == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(browserFrame.getResources().getResourceName(id)));
            }

            id = R.id.download_float;
            ImageView downloadFloat = (ImageView) ViewBindings.findChildViewById(browserFrame, id);
            if (downloadFloat == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(browserFrame.getResources().getResourceName(id)));
            }

            // browserFrame fills the first two arguments; the last argument is a plain int tag, 1
            // here, against 2 for the quick access list and 3 for the theme picker.
            MultiViewBinding browserFrameBinding = new MultiViewBinding(browserFrame, browserFrame, downImgContainer, downloadFloat, 1);

            // Same object as root; the cast throws ClassCastException unless the layout's root
            // element is a CoordinatorLayout.
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;

            id = R.id.downloader_help;
            // downloader_help, fab, feedback and feedback_img_container must exist or inflation
            // fails, although the binding exposes only feedback (as feedbackButton).
            TextView downloaderHelp = (TextView) ViewBindings.findChildViewById(root, id);
            if (downloaderHelp == null) {
              break missingId;
            }

            id = R.id.fab;
            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(root, id);
            if (fab == null) {
              break missingId;
            }

            id = R.id.feedback;
            ImageView feedback = (ImageView) ViewBindings.findChildViewById(root, id);
            if (feedback == null) {
              break missingId;
            }

            id = R.id.feedback_img_container;
            LinearLayout feedbackImgContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (feedbackImgContainer == null) {
              break missingId;
            }

            // find_on_page is an include. If it is absent, the final throw names find_on_page; if
            // any of its six inner views is missing, the throw names that view instead.
            id = R.id.find_on_page;
            View findOnPage = ViewBindings.findChildViewById(root, id);
            if (findOnPage != null) {
              id = R.id.action_layout;
              LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(findOnPage, id);
              if (actionLayout == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              id = R.id.button_back;
              ImageButton buttonBack = (ImageButton) ViewBindings.findChildViewById(findOnPage, id);
              if (buttonBack == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              id = R.id.button_next;
              ImageButton buttonNext = (ImageButton) ViewBindings.findChildViewById(findOnPage, id);
              if (buttonNext == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              id = R.id.delete_icon;
              ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(findOnPage, id);
              if (deleteIcon == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              id = R.id.find_page_toolbar;
              RelativeLayout findPageToolbar = (RelativeLayout) ViewBindings.findChildViewById(findOnPage, id);
              if (findPageToolbar == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              LinearLayout findOnPageLayout = (LinearLayout) findOnPage;

              id = R.id.searchView;
              SearchView searchView = (SearchView) ViewBindings.findChildViewById(findOnPage, id);
              if (searchView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(findOnPage.getResources().getResourceName(id)));
              }

              // Only the find bar itself is kept; its inner views are required above.
              Panel findOnPageBinding = new Panel((LinearLayout) findOnPage, null, null);

              id = R.id.flMain;
              FrameLayout mainFrame = (FrameLayout) ViewBindings.findChildViewById(root, id);
              if (mainFrame == null) {
                break missingId;
              }

              // Every view inside highlighter_layout is required, though the Panel built below
              // receives only two of them.
              id = R.id.highlighter_layout;
              View highlighter = ViewBindings.findChildViewById(root, id);
              if (highlighter != null) {
                id = R.id.clear_data_image;
                ImageView clearDataImage = (ImageView) ViewBindings.findChildViewById(highlighter, id);
                if (clearDataImage == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                id = R.id.clear_data_layout;
                RelativeLayout clearDataLayout = (RelativeLayout) ViewBindings.findChildViewById(highlighter, id);
                if (clearDataLayout == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                id = R.id.clear_data_text;
                TextView clearDataText = (TextView) ViewBindings.findChildViewById(highlighter, id);
                if (clearDataText == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                id = R.id.rate_us_highlighter;
                RelativeLayout rateUsLayout = (RelativeLayout) ViewBindings.findChildViewById(highlighter, id);
                if (rateUsLayout == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                id = R.id.rate_us_star;
                ImageView rateUsStar = (ImageView) ViewBindings.findChildViewById(highlighter, id);
                if (rateUsStar == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                id = R.id.rate_us_star_text;
                TextView rateUsStarText = (TextView) ViewBindings.findChildViewById(highlighter, id);
                if (rateUsStarText == null) {
                  throw new NullPointerException("Missing required view with ID: ".concat(highlighter.getResources().getResourceName(id)));
                }

                LinearLayout highlighterBinding = (LinearLayout) highlighter;

                // clear_data_layout fills the tabsButton slot and rate_us_highlighter the
                // rateUsLayout slot; clear_data_image, clear_data_text, rate_us_star and
                // rate_us_star_text are only checked.
                Panel quickAccessItem = new Panel(highlighterBinding, clearDataLayout, rateUsLayout);

                id = R.id.indicators;
                ImageView indicators = (ImageView) ViewBindings.findChildViewById(root, id);
                if (indicators == null) {
                  break missingId;
                }

                id = R.id.news_img_container;
                RelativeLayout newsImgContainer = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                if (newsImgContainer == null) {
                  break missingId;
                }

                id = R.id.private_quick_access_layout;
                // If private_quick_access_layout is absent, the block ends and the final throw
                // names it; each of its five inner views is required below.
                View privateQuickAccess = ViewBindings.findChildViewById(root, id);
                if (privateQuickAccess != null) {
                  id = R.id.home_searchToolbar;
                  TextView homeSearchToolbar = (TextView) ViewBindings.findChildViewById(privateQuickAccess, id);
                  if (homeSearchToolbar == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(privateQuickAccess.getResources().getResourceName(id)));
                  }

                  LinearLayout privateQuickAccessBinding = (LinearLayout) privateQuickAccess;

                  id = R.id.right_layout;
                  LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(privateQuickAccess, id);
                  if (rightLayout == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(privateQuickAccess.getResources().getResourceName(id)));
                  }

                  id = R.id.searchIcon;
                  ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(privateQuickAccess, id);
                  if (searchIcon == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(privateQuickAccess.getResources().getResourceName(id)));
                  }

                  id = R.id.viewPrivateSearchTopView;
                  View viewPrivateSearchTopView = ViewBindings.findChildViewById(privateQuickAccess, id);
                  if (viewPrivateSearchTopView == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(privateQuickAccess.getResources().getResourceName(id)));
                  }

                  id = R.id.voice_search_imageView;
                  ImageView voiceSearch = (ImageView) ViewBindings.findChildViewById(privateQuickAccess, id);
                  if (voiceSearch == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(privateQuickAccess.getResources().getResourceName(id)));
                  }

                  // Only the include root is kept. homeSearchToolbar, rightLayout, searchIcon,
                  // viewPrivateSearchTopView and voiceSearch are required but not passed.
                  Panel privateQuickAccessItem = new Panel(privateQuickAccessBinding, null, null);

                  id = R.id.quick_access_layout;
                  View quickAccessLayout = ViewBindings.findChildViewById(root, id);
                  if (quickAccessLayout != null) {
                    id = R.id.appBarLayout;
                    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(quickAccessLayout, id);
                    if (appBarLayout == null) {
                      throw new NullPointerException("Missing required view with ID: ".concat(quickAccessLayout.getResources().getResourceName(id)));
                    }

                    id = R.id.default_coordinator_layout;
                    CoordinatorLayout defaultCoordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(quickAccessLayout, id);
                    if (defaultCoordinatorLayout == null) {
                      throw new NullPointerException("Missing required view with ID: ".concat(quickAccessLayout.getResources().getResourceName(id)));
                    }

                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(quickAccessLayout, id);
                    if (recyclerView == null) {
                      throw new NullPointerException("Missing required view with ID: ".concat(quickAccessLayout.getResources().getResourceName(id)));
                    }

                    LinearLayout quickAccessLinearLayout = (LinearLayout) quickAccessLayout;

                    // This becomes the home field, built from quick_access_layout.
                    MultiViewBinding quickAccessListBinding = new MultiViewBinding(quickAccessLinearLayout, appBarLayout, defaultCoordinatorLayout, recyclerView, 2);

                    id = R.id.rlAllbrowserLayouts;
                    RelativeLayout allBrowserLayouts = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                    if (allBrowserLayouts == null) {
                      break missingId;
                    }

                    id = R.id.rootView;
                    // This local, found by the id rootView, becomes the rootLayout field; the
                    // binding's own rootView field is the inflated root.
                    RelativeLayout rootView = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                    if (rootView == null) {
                      break missingId;
                    }

                    id = R.id.suggestion_layout;
                    View suggestionLayout = ViewBindings.findChildViewById(root, id);
                    if (suggestionLayout != null) {
                      // bind runs before suggestion_view and the later views are checked, so it
                      // has already run with suggestion_layout even when a later lookup makes
                      // inflate throw.
                      SuggestionViewHelper.bind(suggestionLayout);
                      id = R.id.suggestion_view;
                      // Searched from root rather than inside suggestion_layout; a null skips to
                      // the final throw, which names suggestion_view.
                      RelativeLayout suggestionView = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                      if (suggestionView != null) {
                        id = R.id.swipe_text;
                        TextView swipeText = (TextView) ViewBindings.findChildViewById(root, id);
                        if (swipeText == null) {
                          break missingId;
                        }

                        id = R.id.tabs_fragment_container;
                        LinearLayout tabsFragmentContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (tabsFragmentContainer == null) {
                          break missingId;
                        }

                        id = R.id.theme_picker;
                        View themePicker = ViewBindings.findChildViewById(root, id);
                        if (themePicker != null) {
                          id = R.id.skin_cancel_Button;
                          Button skinCancelButton = (Button) ViewBindings.findChildViewById(themePicker, id);
                          if (skinCancelButton == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(themePicker.getResources().getResourceName(id)));
                          }

                          id = R.id.skin_RecyclerView;
                          RecyclerView skinRecyclerView = (RecyclerView) ViewBindings.findChildViewById(themePicker, id);
                          if (skinRecyclerView == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(themePicker.getResources().getResourceName(id)));
                          }

                          id = R.id.skin_set_Button;
                          Button skinSetButton = (Button) ViewBindings.findChildViewById(themePicker, id);
                          if (skinSetButton == null) {
                            throw new NullPointerException("Missing required view with ID: ".concat(themePicker.getResources().getResourceName(id)));
                          }

                          LinearLayout themePickerBinding = (LinearLayout) themePicker;

                          MultiViewBinding themePickerItem = new MultiViewBinding((LinearLayout) themePicker, skinCancelButton, skinRecyclerView, skinSetButton, 3);

                          id = R.id.toolbar_layout;
                          View toolbarLayout = ViewBindings.findChildViewById(root, id);
                          if (toolbarLayout != null) {
                            id = R.id.progress_background;
                            RelativeLayout progressBackground = (RelativeLayout) ViewBindings.findChildViewById(toolbarLayout, id);
                            if (progressBackground == null) {
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarLayout.getResources().getResourceName(id)));
                            }

                            id = R.id.progress_view;
                            AnimatedProgressBar progressView = (AnimatedProgressBar) ViewBindings.findChildViewById(toolbarLayout, id);
                            if (progressView == null) {
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarLayout.getResources().getResourceName(id)));
                            }

                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(toolbarLayout, id);
                            if (toolbar == null) {
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarLayout.getResources().getResourceName(id)));
                            }

                            // The same id as the outer lookup, but searched inside toolbarLayout;
                            // because findChildViewById skips the view it starts from, this finds
                            // the inner LinearLayout, not the include root.
                            id = R.id.toolbar_layout;
                            LinearLayout toolbarLayoutContent = (LinearLayout) ViewBindings.findChildViewById(toolbarLayout, id);
                            if (toolbarLayoutContent == null) {
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarLayout.getResources().getResourceName(id)));
                            }

                            id = R.id.toolbar_top;
                            View toolbarTop = ViewBindings.findChildViewById(toolbarLayout, id);
                            if (toolbarTop == null) {
                              throw new NullPointerException("Missing required view with ID: ".concat(toolbarLayout.getResources().getResourceName(id)));
                            }

                            // progress_background holds the toolbar; toolbar_top is the shadow
                            // below it.
                            ToolbarLayoutBinding toolbarBinding = new ToolbarLayoutBinding((RelativeLayout) toolbarLayout, progressBackground, progressView, toolbar, toolbarLayoutContent, toolbarTop);

                            // The last four lookups are direct descendants of root and each ends
                            // inflation through break if absent; the constructor runs only after
                            // all of them succeed.
                            id = R.id.ui_layout;
                            RelativeLayout uiLayout = (RelativeLayout) ViewBindings.findChildViewById(root, id);
                            if (uiLayout == null) {
                              break missingId;
                            }

                            id = R.id.vd_guide_container;
                            LinearLayout vdGuideContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
                            if (vdGuideContainer == null) {
                              break missingId;
                            }

                            id = R.id.bottom_slider;
                            LinearLayout bottomSlider = (LinearLayout) ViewBindings.findChildViewById(root, id);
                            if (bottomSlider == null) {
                              break missingId;
                            }

                            id = R.id.feedback_tab;
                            LinearLayout feedbackTab = (LinearLayout) ViewBindings.findChildViewById(root, id);
                            if (feedbackTab == null) {
                              break missingId;
                            }

                            // Arguments are positional. quickAccessItem, built from
                            // highlighter_layout, becomes the quickActions field.
                            // privateQuickAccessItem, from private_quick_access_layout, becomes
                            // incognitoHome.
                            return new ActivityMainBinding((CoordinatorLayout) root, bottomBinding,
                                privateBottomBinding, webBottomBinding, browserFrameBinding,
                                coordinatorLayout, findOnPageBinding, mainFrame, quickAccessItem,
                                indicators, privateQuickAccessItem, quickAccessListBinding, swipeText,
                                themePickerItem, toolbarBinding, uiLayout, vdGuideContainer,
                                rootView, bottomSlider, feedbackTab, feedback);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only through a break or an absent include root. Example: if flMain is missing, id
    // holds R.id.flMain and getResourceName yields the package:id/flMain form in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
