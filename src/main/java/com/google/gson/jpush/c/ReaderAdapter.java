/*
 * Rewrites a reader's state code i, handing readers of type h to their o method instead. Any other
 * code throws an IllegalStateException whose message joins four stored strings with values read
 * from the reader.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.h;
import com.google.gson.jpush.a.u_2;

final class ReaderAdapter extends u_2 {
    private static final String[] messages;

    static {
        // The four strings are built once, when the class loads. The exception message uses them
        // in the order 3, 0, 2, 1, each followed by a value taken from the reader.
        String[] v2 = new String[4];
        v2[0] = decode("");
        v2[1] = decode("");
        v2[2] = decode("");
        v2[3] = decode("");
        messages = v2;
    }

    // XORs each character with a repeating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            // The key cycles with the position. For example, index 7 gives 7 % 5 = 2, so key 32,
            // and the cycle restarts every five characters.
            switch (index % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 32;
                    break;
                case 3:
                    key = 97;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (index < chars.length);
        // Interning makes equal results share a single String instance.
        return new String(chars).intern();
    }

    @Override
    public final void a(a reader) {
        // Readers of type h are handled entirely by their own o call, and their i field is not
        // touched here.
        if(reader instanceof h) {
            ((h)reader).o();
        } else {
            int i = reader.i;
            // A stored code of 0 is first replaced by the result of access$3300, so the mapping
            // below always sees that value.
            if(i == 0) {
                i = a.access$3300(reader);
            }

            // The mapping is 13 to 9, 12 to 8 and 14 to 10. Any other code, such as 11, reaches
            // the exception and leaves i unchanged.
            if(i == 13) {
                reader.i = 9;
            } else if(i == 12) {
                reader.i = 8;
            } else {
                if(i != 14) {
                    throw new IllegalStateException(new StringBuilder(ReaderAdapter.messages[3]).append(reader.f()).append(ReaderAdapter.messages[0]).append(a.access$3400(reader)).append(ReaderAdapter.messages[2]).append(reader.u()).append(ReaderAdapter.messages[1]).append(reader.q()).toString());
                }

                reader.i = 10;
            }
        }
    }
}
