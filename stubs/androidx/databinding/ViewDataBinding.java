// Stands in for the data-binding runtime class androidx.databinding.ViewDataBinding (base of the generated *Binding classes).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding {
    /** Root view -> its binding, as setRootTag records it (weak, so views and bindings can go). */
    private static final Map<View, ViewDataBinding> BOUND = new WeakHashMap<>();

    /** The binding that includes this one: rebinds are requested from and run by it. */
    private ViewDataBinding mContainingBinding;
    private boolean mPendingRebind;
    private boolean mExecuting;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the pending bindings now (an included binding runs those of the one including it). */
    public void executePendingBindings() {
        if (mContainingBinding != null) mContainingBinding.executePendingBindings();
        else executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        synchronized (this) {
            mPendingRebind = false;
        }
        if (mExecuting) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) return;
        mExecuting = true;
        try {
            executeBindings();
        } finally {
            mExecuting = false;
        }
    }

    /** Lets a binding run the pending bindings of one it includes, inside its own pass. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    /** Schedules executePendingBindings on the main thread, once until it has run. */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (mPendingRebind) return;
            mPendingRebind = true;
        }
        new Handler(Looper.getMainLooper()).post(this::executePendingBindings);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) included.mContainingBinding = this;
    }

    protected void setRootTag(View view) {
        synchronized (BOUND) {
            BOUND.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        synchronized (BOUND) {
            return BOUND.get(view);
        }
    }

    /** The binding for {@code view}, made by the app's mapper for layout {@code layoutId}. */
    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /**
     * Walks the layout from its root view and returns its bound objects by slot: the root in slot 0,
     * a view tagged {@code binding_N} in slot N, a view whose id is in {@code viewsWithIds} in the slot it
     * maps to, and an included layout's root (tagged {@code layout/<name>_0}) as its own binding in the
     * slot {@code includes} gives it; the views inside an include belong to its binding and are not walked.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        map(bindingComponent, root, 0, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void map(DataBindingComponent component, View view, int index, Object[] bindings,
                            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        if (index < 0 && tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) bindings[index] = view;
        if (!(view instanceof ViewGroup)) return;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!bindInclude(component, child, bindings, includes)) {
                map(component, child, -1, bindings, includes, viewsWithIds);
            }
        }
    }

    /** Binds {@code child} if it is the root of one of the included layouts; false if it is not. */
    private static boolean bindInclude(DataBindingComponent component, View child, Object[] bindings, IncludedLayouts includes) {
        Object tag = child.getTag();
        if (includes == null || !(tag instanceof String) || !((String) tag).startsWith("layout")) return false;
        String name = ((String) tag).substring(((String) tag).indexOf('/') + 1);
        for (int at = 0; at < includes.layouts.length; at++) {
            String[] layouts = includes.layouts[at];
            for (int k = 0; layouts != null && k < layouts.length; k++) {
                int slot = includes.indexes[at][k];
                if (name.equals(layouts[k] + "_0") && bindings[slot] == null) {
                    bindings[slot] = bind(component, child, includes.layoutIds[at][k]);
                    return true;
                }
            }
        }
        return false;
    }

    /** The layouts included (with {@code <include>}) under the view in each slot, with the slots of their bindings. */
    protected static class IncludedLayouts {
        final String[][] layouts;
        final int[][] indexes;
        final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
