/*
 * Applies a line-graph configuration to an InteractiveLineGraphView, choosing the Y-axis ceiling
 * from the draw type. createGraphView selects the ceiling and setGraphView builds the config from
 * the data size, then installs it on the view. Unknown types throw.
 */
package com.zenrevik.android.module.userCenter.nativedraw;

import com.zenrevik.android.module.userCenter.nativedraw.activity.DrawActivity;
import com.lantavik.user.interactivechart.GraphConfig;
import com.lantavik.user.interactivechart.IGraphData;
import com.lantavik.user.interactivechart.InteractiveLineGraphView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class GraphViewFactory {

    public static <T extends IGraphData> void createGraphView(int drawType,
                                                              InteractiveLineGraphView<T> graphView,
                                                              List<T> graphData) {
        switch (drawType) {
            case DrawActivity.KEY_DRAW_RED_BAG:
                // Red bags get a Y ceiling of 20; game cards and points both use 300.
                setGraphView(graphView, graphData, 20);
                break;

            case DrawActivity.KEY_DRAW_GAME_CARD:
                setGraphView(graphView, graphData, 300);
                break;

            case DrawActivity.KEY_DRAW_POINT:
                setGraphView(graphView, graphData, 300);
                break;

            default:
                throw new RuntimeException("Type " + drawType + " is not supported!");
        }
    }

    /**
     * The X axis spans 0..size with size-1 drawing steps, so consecutive points are one unit
     * apart. The first-time percent is 7/size rounded to one decimal, e.g. 30 points give 0.2333 →
     * "0.2" → 0.2. Locale.ROOT keeps '.' as the separator so Float.parseFloat can read it back.
     * graphData must not be empty: 7D/0 is infinity and the axis range would be empty.
     */
    private static <T extends IGraphData> void setGraphView(InteractiveLineGraphView<T> graphView, List<T> graphData, float yMax) {
        GraphConfig config = new GraphConfig.Builder()
                .setFirstTimePercent(Float.parseFloat(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(7D / graphData.size())))
                .setAxisXMin(0)
                .setAxisXMax(graphData.size())
                .setAxisYMin(0)
                .setAxisYMax(yMax)
                .setDrawSteps(graphData.size() - 1)
                .setRedBags(graphData)
                .setUnit(1)
                .build();

        graphView.setGraphConfig(config);
    }
}
