package com.zenrevik.android.model.netEntity.tvMall;

/**
 * One award the user exchanged points for. It shows in the exchange list as a MallGoods.
 */
public class ExchangeResult implements Convertable<MallGoods> {
    public String award_id;
    public String title;
    public String point;
    public String topimg;

    /**
     * The list item: the award id as pid and the points as price.
     */
    @Override
    public MallGoods convert() {
        MallGoods goods = new MallGoods();
        goods.pid = award_id;
        goods.title = title;
        goods.price = point;
        goods.topimg = topimg;
        return goods;
    }
}
