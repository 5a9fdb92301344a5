// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which Maven Central does not serve: the members this app calls.
// The indicator drawn behind the titles; implementations are Views. The navigator gives it the titles'
// positions after each layout, then the pager's scroll events.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPositionDataProvide(List<PositionData> dataList);
}
