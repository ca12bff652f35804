/*
 * Compares two address lists for a list diff. Entries count as the same item when their id strings
 * match, and as unchanged when AddressList.equals holds, while payloads come from the superclass.
 */
package com.zenrevik.android.utils.diff;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenrevik.android.model.netEntity.userCenter.AddressList;

import java.util.List;

public class AddressListDiffCallback extends ListDataDiffCallback<AddressList> {

    public AddressListDiffCallback(List<AddressList> oldData, List<AddressList> newData) {
        super(oldData, newData);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        AddressList oldAddressList = mOldData.get(oldItemPosition);
        AddressList newAddressList = mNewData.get(newItemPosition);
        // TextUtils.equals treats two null ids as equal, so entries without an id match each
        // other.
        return TextUtils.equals(oldAddressList.id, newAddressList.id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AddressList oldAddressList = mOldData.get(oldItemPosition);
        AddressList newAddressList = mNewData.get(newItemPosition);
        return oldAddressList.equals(newAddressList);
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
