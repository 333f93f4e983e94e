package app.speeddial.ui;

/**
 * Row of the home list (HomeAdapter2.initItems): the speed-dial grid row (view type 2).
 */
final class QuickAccessSectionItem {
}
