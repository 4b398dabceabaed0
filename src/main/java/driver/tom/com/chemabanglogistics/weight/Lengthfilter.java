package driver.tom.com.chemabanglogistics.weight;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Allows at most the given number of digits after the decimal point, e.g. 1 lets "9.6" through
 * and rejects "9.65". An edit that would break the rule is dropped.
 */
public class Lengthfilter implements InputFilter {

    private int decimalDigits;

    public Lengthfilter(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The text as it would read after the edit.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && result.length() - dot - 1 > decimalDigits) {
            return dest.subSequence(dstart, dend);
        }
        // null keeps the edit as typed.
        return null;
    }
}
