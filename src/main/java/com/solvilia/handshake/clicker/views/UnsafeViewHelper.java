/*
 * Abstract helper that holds one object, either a View or an Unsafe, and gives subclasses
 * shortcuts for both. The view methods cast the held object to View and reach context, resources,
 * strings, visibility, child lookup and the keyboard through it. The memory methods cast it to
 * Unsafe and pass their arguments straight through. Calling a method from the family that does not
 * match the constructor used throws ClassCastException.
 */
package com.solvilia.handshake.clicker.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import sun.misc.Unsafe;

import format.NumberFormats;

public abstract class UnsafeViewHelper {
    // Holds either a View or an Unsafe, depending on the constructor used.
    public final Object view;

    public UnsafeViewHelper(View view) {
        this.view = view;
    }

    public UnsafeViewHelper(Unsafe unsafe) {
        this.view = unsafe;
    }

    /**
     * A new string is built, not appended to: the prefix is joined to the NumberFormats text and
     * the whole string gets one color span.
     */
    public Spannable appendColoredAmount(String prefix, BigDecimal amount, int resourceId) {
        SpannableString result = new SpannableString(prefix + NumberFormats.format(amount));
        result.setSpan(
                new ForegroundColorSpan(getContext().getColor(resourceId)),
                0,
                result.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return result;
    }

    public String formatString(int id, String arg) {
        // The resource text is used as the format string, so "Score: %s" with "12" yields "Score:
        // 12".
        return String.format(getResources().getString(id), arg);
    }

    /**
     * Offsets for these accessors come from getFieldOffset for fields, or from the array base and
     * scale for elements.
     */
    public void putObject(Object target, long offset, Object value) {
        ((Unsafe) view).putObject(target, offset, value);
    }

    public boolean getBoolean(Object target, long offset) { return ((Unsafe) view).getBoolean(target, offset); }

    public void putByte(Object target, long offset, byte value) { ((Unsafe) view).putByte(target, offset, value); }

    public float getFloat(Object target, long offset) { return ((Unsafe) view).getFloat(target, offset); }

    public void putFloat(Object target, long offset, float value) { ((Unsafe) view).putFloat(target, offset, value); }

    public double getDouble(Object target, long offset) { return ((Unsafe) view).getDouble(target, offset); }

    public void putDouble(Object target, long offset, double value) { ((Unsafe) view).putDouble(target, offset, value); }

    /**
     * An element's offset is base + index * scale, so a base of 16 with a scale of 4 puts index 3
     * at 28.
     */
    public int getArrayBaseOffset(Class<?> cls) {
        return ((Unsafe) view).arrayBaseOffset(cls);
    }

    public int getArrayIndexScale(Class<?> cls) {
        return ((Unsafe) view).arrayIndexScale(cls);
    }

    public int getInt(Object target, long offset) {
        return ((Unsafe) view).getInt(target, offset);
    }

    public void putInt(Object target, long offset, int value) {
        ((Unsafe) view).putInt(target, offset, value);
    }

    public long getLong(Object target, long offset) {
        return ((Unsafe) view).getLong(target, offset);
    }

    public void putLong(Object target, long offset, long value) {
        ((Unsafe) view).putLong(target, offset, value);
    }

    public void putBoolean(Object target, long offset, boolean value) { ((Unsafe) view).putBoolean(target, offset, value); }

    public long getFieldOffset(Field field) {
        return ((Unsafe) view).objectFieldOffset(field);
    }

    public Object getObject(Object target, long offset) {
        return ((Unsafe) view).getObject(target, offset);
    }

    /**
     * The result is cast without a check to whatever T the caller expects, so a wrong type fails
     * at the call site.
     */
    public <T extends View> T findView(int resId) {
        return ((View) view).findViewById(resId);
    }

    public Context getContext() {
        return ((View) view).getContext();
    }

    public Activity getActivity() {
        // This works only when the view's context is itself an Activity, and any other context
        // throws ClassCastException.
        return (Activity) getContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public String getPackageName() {
        return ((View) view).getContext().getPackageName();
    }

    public void setVisibility(int visibility) {
        ((View) view).setVisibility(visibility);
    }

    public int getVisibility() {
        return ((View) view).getVisibility();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View currentFocus = getActivity().getCurrentFocus();
        // The keyboard is hidden only if the input method is taking text and some view has focus,
        // using that view's window token.
        if (imm.isAcceptingText() && currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }
}
