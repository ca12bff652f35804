/*
 * An immutable snapshot of one text change: the text plus start, before and count offsets and an
 * int type tag. It can only be built through create, because the constructor is private.
 */
package com.zenrevik.android.utils.rx.onsubscribe;

public class EditTextChangeEvent {

    /**
     * Neither create nor the constructor checks the type against these two constants, so any int
     * is accepted.
     */
    public static final int TYPE_NUM = 0;
    public static final int TYPE_AMOUNT = 1;
    private final CharSequence text;
    private final int start;
    private final int before;
    private final int count;
    private final int type;

    public static EditTextChangeEvent create(CharSequence text, int start, int before, int count,
            int type) {
        return new EditTextChangeEvent(text, start, before, count, type);
    }

    private EditTextChangeEvent(CharSequence text, int start, int before, int count, int type) {
        this.text = text;
        this.start = start;
        this.before = before;
        this.count = count;
        this.type = type;
    }

    public CharSequence getText() {
        return text;
    }

    public int getStart() {
        return start;
    }

    public int getBefore() {
        return before;
    }

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }
}
