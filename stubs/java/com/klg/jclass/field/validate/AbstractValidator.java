/*
 * Stand-in for the field library's validator of a number field: its minimum, its maximum, and
 * whether an empty field is allowed.
 */
package com.klg.jclass.field.validate;

public abstract class AbstractValidator {
    private Object min;
    private Object max;
    private boolean allowNull;

    public Object getMin() { return min; }
    public void setMin(Object min) { this.min = min; }
    public Object getMax() { return max; }
    public void setMax(Object max) { this.max = max; }
    public boolean getAllowNull() { return allowNull; }
    public void setAllowNull(boolean allowNull) { this.allowNull = allowNull; }

    /** True when text is a number within the range, or empty while empty is allowed. */
    public boolean isValid(String text) {
        if (text.length() == 0) {
            return allowNull;
        }
        try {
            int n = Integer.parseInt(text);
            return n >= ((Number) min).intValue() && n <= ((Number) max).intValue();
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
