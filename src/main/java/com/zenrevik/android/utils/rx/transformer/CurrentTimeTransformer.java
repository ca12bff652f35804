/*
 * Filters an XiuEvent stream down to events whose window contains the current time. The current
 * time is the value Utils.getTodayZeroToNowTotalSecond gives now plus timeOffset. Both ends of the
 * window are inclusive: with stime 3600 and etime 7200, a current value of 7200 is kept. The time
 * is read again for every item. An event whose stime is greater than its etime never passes.
 */
package com.zenrevik.android.utils.rx.transformer;

import com.zenrevik.android.model.netEntity.message.XiuEvent;
import com.zenrevik.android.utils.Utils;

import java.util.Calendar;

import rx.Observable;

public class CurrentTimeTransformer implements Observable.Transformer<XiuEvent,XiuEvent> {

    int timeOffset = 0;

    public CurrentTimeTransformer(int timeOffset){

        this.timeOffset = timeOffset;
    }
    @Override
    public Observable<XiuEvent> call(Observable<XiuEvent> xiuEventObservable) {
        return xiuEventObservable.filter(xiuEvent -> {

            int currentTime = Utils.getTodayZeroToNowTotalSecond(Calendar.getInstance())+timeOffset;
            // A non-numeric stime or etime makes parseInt throw, which RxJava's filter delivers
            // downstream as onError.
            if(currentTime >= Integer.parseInt(xiuEvent.getStime()) && currentTime <= Integer.parseInt(xiuEvent.getEtime()) )
            {
                return true;
            }else{
                return false;
            }
        });
    }
}
