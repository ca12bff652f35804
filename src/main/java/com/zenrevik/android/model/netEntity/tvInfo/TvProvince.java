/*
 * Pairs a province name and cid with a checked flag that can be toggled; equality and hashing
 * cover all three fields.
 */
package com.zenrevik.android.model.netEntity.tvInfo;

public class TvProvince {
    public String province;
    public String cid;
    public boolean isChecked;

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Because isChecked is part of equality, toggling it makes a province unequal to its earlier
     * state, and the getClass check keeps subclasses from ever matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TvProvince that = (TvProvince) o;

        if (isChecked != that.isChecked) return false;
        if (province != null ? !province.equals(that.province) : that.province != null)
            return false;
        return cid != null ? cid.equals(that.cid) : that.cid == null;

    }

    /**
     * Folds province, cid and the flag with the multiply-by-31 scheme, counting null strings as 0,
     * so hash and equals agree; a province toggled while stored in a HashSet may not be found
     * again.
     */
    @Override
    public int hashCode() {
        int result = province != null ? province.hashCode() : 0;
        result = 31 * result + (cid != null ? cid.hashCode() : 0);
        result = 31 * result + (isChecked ? 1 : 0);
        return result;
    }
}
