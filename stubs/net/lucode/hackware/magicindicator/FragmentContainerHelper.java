// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which Maven Central does not serve: the members this app calls.
// Drives the indicator when the page is switched without a pager's events (a tab click).
package net.lucode.hackware.magicindicator;

public class FragmentContainerHelper {
    private final MagicIndicator indicator;

    public FragmentContainerHelper(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public void handlePageSelected(int selectedIndex) {
        if (indicator == null) return;
        // The library animates the indicator from the previous index. This stub jumps straight to
        // the new one.
        indicator.onPageSelected(selectedIndex);
        indicator.onPageScrolled(selectedIndex, 0f, 0);
    }
}
