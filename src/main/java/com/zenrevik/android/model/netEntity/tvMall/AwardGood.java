package com.zenrevik.android.model.netEntity.tvMall;

/**
 * One award of the points store; point is its price in points. It shows in the mall grid as a
 * MallGoods.
 */
public class AwardGood implements Convertable<MallGoods> {
    public String id;
    public String title;
    public String point;
    public String topimg;

    /**
     * The grid item: the award id as pid and the points as price.
     */
    @Override
    public MallGoods convert() {
        MallGoods goods = new MallGoods();
        goods.pid = id;
        goods.title = title;
        goods.price = point;
        goods.topimg = topimg;
        return goods;
    }
}
