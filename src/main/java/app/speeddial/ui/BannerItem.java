package app.speeddial.ui;

/**
 * Row of the home list (HomeAdapter2.initItems): the search toolbar row (view type 1).
 */
final class BannerItem {
}
