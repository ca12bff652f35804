/*
 * Shows one page of balance records. newInstance stores the full record list and a page index in
 * the arguments, and onCreateView reads both back and builds a vertical RecyclerView. It then runs
 * the list through an RxJava filter that keeps only records whose relateob fits the page. The kept
 * records and the same page index go to BalanceRvAdapter, which also uses the index to pick the
 * label shown on the rows.
 */
package com.zenrevik.android.module.userCenter.banlance;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrevik.android.R;
import com.zenrevik.android.model.netEntity.userCenter.BalanceList;
import com.zenrevik.android.module.userCenter.coupon.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * TuanTuan Project
 * <p/>
 * <p/>
 * Description: 交易记录列表Fragmnet
 */
public class BalancePageFragment extends Fragment {

    private static final String TAG = "BalancePageFragment";

    /**
     * Bundle keys shared by newInstance and onCreateView; both sides must use the same key for
     * each value.
     */
    public static final String KEY_BALANCE_POSITION = "balance_position";

    public static final String KEY_USER_BALANCE = "user_blance";

    private RecyclerView mRvBalance;

    /**
     * New instance.传入数据
     *
     * @param balances the balances
     * @param position the position
     * @return the balance page fragment
     */
    public static BalancePageFragment newInstance(ArrayList<BalanceList> balances, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BALANCE_POSITION, position);
        bundle.putParcelableArrayList(KEY_USER_BALANCE, balances);
        BalancePageFragment fragment = new BalancePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance_page, container, false);
        Bundle bundle = getArguments();
        // Defaults to -1 when the key is absent; only 0, 1 and 2 are valid indexes into the type
        // table used by isRightType.
        int position = bundle.getInt(KEY_BALANCE_POSITION, -1);
        ArrayList<BalanceList> balances = bundle.getParcelableArrayList(KEY_USER_BALANCE);
        initRecycler(view);
        setRecyclerAdapter(balances, position);
        return view;
    }

    /**
     * 初始化recyclerView
     *
     * @param view
     */
    private void initRecycler(View view) {
        mRvBalance = (RecyclerView) view.findViewById(R.id.rv_balance);
        //LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //设置方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //平滑滑动
        layoutManager.setSmoothScrollbarEnabled(true);
        mRvBalance.setLayoutManager(layoutManager);
        //有固定大小时加上,提高效率
        mRvBalance.setHasFixedSize(true);
        //分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), 1);
        itemDecoration.setDividerHeight(1.0f);

        mRvBalance.addItemDecoration(itemDecoration);
    }

    /**
     * 设置适配器
     *
     * @param balances 用户从服务段获取到的数据
     * @param position 当前传递值
     */
    private void setRecyclerAdapter(List<BalanceList> balances, final int position) {
        // No scheduler is given, so filter, toList and subscribe all run on the calling thread and
        // the adapter is set before onCreateView returns; an empty result still gets an adapter
        // with no rows.
        Observable.from(balances)
                .filter(balance -> isRightType(balance.relateob, position))
                .toList()
                .subscribe(bals -> {
                    BalanceRvAdapter adapter = new BalanceRvAdapter(getActivity(), bals, position);
                    mRvBalance.setAdapter(adapter);
                });
    }

    /**
     * Page 0 keeps only relateob 7, page 1 only 6, and page 2 every value up to 5; for example
     * relateob "3" on page 2 is kept because 3 > 5 is false. The Integer is unboxed against the
     * int element, so != compares values, and a relateob that does not parse makes Integer.valueOf
     * throw NumberFormatException.
     */
    private boolean isRightType(String relateob, int position) {
        boolean result = true;
        int[] type = {7, 6, 5};
        if (position == 2) {
            // 有部分不需要显示的值
            if (Integer.valueOf(relateob) > type[position]) {
                result = false;
            }
        } else {
            //只需要显示特定值
            if (Integer.valueOf(relateob) != type[position]) {
                result = false;
            }
        }
        return result;
    }
}
