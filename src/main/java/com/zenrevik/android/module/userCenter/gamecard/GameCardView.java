/*
 * Callbacks the game-card presenter uses to show a fetched list, store it in the cache, and show
 * or hide progress.
 */
package com.zenrevik.android.module.userCenter.gamecard;

import com.zenrevik.android.model.netEntity.userCenter.GameCard;
import com.zenrevik.android.utils.progress.ProgressControl;

import java.util.List;

public interface GameCardView extends ProgressControl {
    /**
     * 更新幸运卡数据
     *
     */
    void updateGameCardList(List<GameCard> gameCards);

    /**
     * 更新缓存
     *
     */
    void saveGameCardCache(List<GameCard> gameCards);
}
