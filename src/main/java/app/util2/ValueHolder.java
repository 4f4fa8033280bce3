/*
 * Keeps one replaceable reference of type T. The start value, which may be null, comes from the
 * constructor, and getValue returns whatever setValue last stored.
 */
package app.util2;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

//---------------------------------------------------------------------------------------
// 提供一个可以外部设置赋值的数值持有者
//---------------------------------------------------------------------------------------
public class ValueHolder<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A plain field, neither final nor volatile, with no locking around reads or writes.
     */
    private T value;

    //=======================================================================================
    public ValueHolder(T val) {
        value = val;
    }

    //=======================================================================================
    public T getValue() {
        return value;
    }

    //=======================================================================================
    public void setValue(T val) {
        value = val;
    }
}
