/*
 * The exact complement of CurrentTimeTransformer: it keeps only events whose inclusive
 * stime..etime window does not contain the offset current time. With stime 3600 and etime 7200, a
 * current value of 7200 is dropped and 7201 is kept. Any event whose stime exceeds its etime
 * always passes. Time is read per item, and an unparseable bound surfaces as onError.
 */
package com.zenrevik.android.utils.rx.transformer;

import com.zenrevik.android.model.netEntity.message.XiuEvent;
import com.zenrevik.android.utils.Utils;

import java.util.Calendar;

import rx.Observable;

public class NotCurrentTimeTransformer implements Observable.Transformer<XiuEvent,XiuEvent> {

    int timeOffset = 0;

    public NotCurrentTimeTransformer(int timeOffset){

        this.timeOffset = timeOffset;
    }

    @Override
    public Observable<XiuEvent> call(Observable<XiuEvent> xiuEventObservable) {
        return xiuEventObservable.filter(xiuEvent -> {

            int currentTime = Utils.getTodayZeroToNowTotalSecond(Calendar.getInstance())+timeOffset;
            if(currentTime >= Integer.parseInt(xiuEvent.getStime()) && currentTime <= Integer.parseInt(xiuEvent.getEtime()) )
            {
                return false;
            }else{
                return true;
            }
        });
    }
}
