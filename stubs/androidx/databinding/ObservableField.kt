// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which is not served:
// a value holder that notifies its callbacks when set to a different object.
package androidx.databinding

open class ObservableField<T> : BaseObservable() {
    private var fieldValue: T? = null

    fun get(): T? = fieldValue

    fun set(value: T?) {
        if (value !== fieldValue) {
            fieldValue = value
            notifyChange()
        }
    }
}
