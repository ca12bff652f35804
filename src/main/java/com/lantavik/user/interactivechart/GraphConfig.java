/*
 * Holds the chart settings: where the first point sits as a fraction of screen width, the step
 * count for scroll and zoom, the four axis bounds, the data list and the tick size. A caller fills
 * the nested Builder, which starts from defaults, clamps the percent and the step count, and
 * rejects a missing or empty data list when build is called. The package-private constructor
 * stores each value as given, and code in the same package reads the package-private fields
 * directly.
 */
package com.lantavik.user.interactivechart;

import java.util.ArrayList;
import java.util.List;

public class GraphConfig<T extends IGraphData> {
    // 进入屏幕时，第一个点的屏幕宽度百分比
    float mFirstTimePercent;

    // 执行滑动/缩放时的步数
    int mDrawSteps;

    // 四个轴的数值限定
    float mAxisXMin, mAxisXMax, mAxisYMin, mAxisYMax;

    // 图形数据
    List<T> mRedBags;

    // 刻度大小
    float mUnit;

    GraphConfig(
            float firstTimePercent, int drawSteps, float axisXMin, float axisXMax,
            float axisYMin, float axisYMax, List<T> redBags, float unit
    ) {
        this.mFirstTimePercent = firstTimePercent;
        this.mDrawSteps = drawSteps;
        this.mAxisXMin = axisXMin;
        this.mAxisXMax = axisXMax;
        this.mAxisYMin = axisYMin;
        this.mAxisYMax = axisYMax;
        this.mRedBags = redBags;
        this.mUnit = unit;
    }


    public static class Builder<T extends IGraphData>{
        // 默认值
        private float mFirstTimePercent = 0.5f;
        private int mDrawSteps = 20;
        /**
         * Both axes default to the range -1 to 1.
         */
        private float mAxisXMin = -1, mAxisXMax = 1;
        private float mAxisYMin = -1, mAxisYMax = 1;
        private List<T> mRedBags = new ArrayList<>();
        private float mUnit = 0.1f;

        /**
         * Negative input becomes 0.2 and input above 1 becomes 1, so the stored value always lies
         * in 0..1; for example -0.3 gives 0.2, 1.5 gives 1 and 0.7 stays 0.7.
         */
        public Builder setFirstTimePercent(float firstTimePercent) {
            if (firstTimePercent < 0) { // invalid percent
                firstTimePercent = 0.2f;
            }
            mFirstTimePercent = (firstTimePercent > 1) ? 1f : firstTimePercent;
            return this;
        }

        /**
         * Anything under 10 is raised to 10, for example 3 gives 10 while 25 is kept.
         */
        public Builder setDrawSteps(int drawSteps) {
            mDrawSteps = (drawSteps < 10) ? 10 : drawSteps;
            return this;
        }

        public Builder setAxisXMin(float axisXMin) {
            mAxisXMin = axisXMin;
            return this;
        }

        public Builder setAxisXMax(float axisXMax) {
            mAxisXMax = axisXMax;
            return this;
        }

        public Builder setAxisYMin(float axisYMin) {
            mAxisYMin = axisYMin;
            return this;
        }

        public Builder setAxisYMax(float axisYMax) {
            mAxisYMax = axisYMax;
            return this;
        }

        /**
         * Null is accepted here but makes build throw.
         */
        public Builder setRedBags(List<T> redBags) {
            mRedBags = redBags;
            return this;
        }

        public Builder setUnit(float uinit) {
            mUnit = uinit;
            return this;
        }

        /**
         * Fails with a RuntimeException when the data list is null or has no elements; the other
         * values are passed through unchecked.
         */
        public GraphConfig<T> build() {
            if (mRedBags == null || mRedBags.size() == 0) {
                throw new RuntimeException("RedBag can not be NULL");
            }
            return new GraphConfig<>(
                mFirstTimePercent, mDrawSteps, mAxisXMin, mAxisXMax,
                    mAxisYMin, mAxisYMax, mRedBags, mUnit
            );
        }

    }

}
