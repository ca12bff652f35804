/*
 * Each chart data point supplies a date and an amount.
 */
package com.lantavik.user.interactivechart;

import java.util.Date;

public interface IGraphData {
    Date getGraphDate();
    float getGraphAmount();
}
