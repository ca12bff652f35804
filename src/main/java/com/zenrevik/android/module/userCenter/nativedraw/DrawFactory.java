/*
 * Maps a draw-type constant from DrawActivity to the code that handles that kind of record: a
 * drawable converter for monthly summaries or a detail fragment. Red bags, game cards and points
 * each have their own converter and fragment. Both methods switch on the same three keys, so a new
 * draw type has to be added to both. Any other value stops at once with a RuntimeException instead
 * of returning null.
 */
package com.zenrevik.android.module.userCenter.nativedraw;

import com.zenrevik.android.model.netEntity.draw.DrawMonth;
import com.zenrevik.android.module.userCenter.nativedraw.activity.DrawActivity;
import com.zenrevik.android.module.userCenter.nativedraw.factory.GameCardDrawable;
import com.zenrevik.android.module.userCenter.nativedraw.factory.PointDrawable;
import com.zenrevik.android.module.userCenter.nativedraw.factory.RedBagDrawable;
import com.zenrevik.android.module.userCenter.nativedraw.fragment.AbsDrawFragment;
import com.zenrevik.android.module.userCenter.nativedraw.fragment.GameCardDrawFragment;
import com.zenrevik.android.module.userCenter.nativedraw.fragment.PointDrawFragment;
import com.zenrevik.android.module.userCenter.nativedraw.fragment.RedBagDrawFragment;

import java.io.Serializable;
import java.util.List;

public class DrawFactory {

    /**
     * drawRawData is a raw List and is passed unchecked to the converter picked here. It must hold
     * the record type that matches drawType, because each converter expects its own element type.
     */
    public static List<DrawMonth> createDrawMonth(int drawType, List drawRawData) {
        List<DrawMonth> drawMonth;

        switch (drawType) {
            case DrawActivity.KEY_DRAW_RED_BAG:
                // A new converter is created on every call; nothing is cached between calls.
                drawMonth = new RedBagDrawable().create(drawRawData);
                break;

            case DrawActivity.KEY_DRAW_GAME_CARD:
                drawMonth = new GameCardDrawable().create(drawRawData);
                break;

            case DrawActivity.KEY_DRAW_POINT:
                drawMonth = new PointDrawable().create(drawRawData);
                break;

            default:
                throw new RuntimeException("Type " + drawType + " is not supported!");
        }

        return drawMonth;
    }

    /**
     * data is handed to the chosen fragment's newInstance, so it must be the detail record type
     * that fragment expects.
     */
    public static AbsDrawFragment createFrag(int drawType, Serializable data) {
        AbsDrawFragment fragment;
        switch (drawType) {
            case DrawActivity.KEY_DRAW_RED_BAG:
                fragment = RedBagDrawFragment.newInstance(data);
                break;

            case DrawActivity.KEY_DRAW_GAME_CARD:
                fragment = GameCardDrawFragment.newInstance(data);
                break;

            case DrawActivity.KEY_DRAW_POINT:
                fragment = PointDrawFragment.newInstance(data);
                break;

            default:
                throw new RuntimeException("Type " + drawType + " is not supported!");
        }

        return fragment;
    }
}
