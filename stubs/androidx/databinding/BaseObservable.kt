// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which is not served:
// keeps a plain list of property callbacks and calls them on the calling thread.
package androidx.databinding

open class BaseObservable : Observable {
    @Transient
    private var callbacks: MutableList<Observable.OnPropertyChangedCallback>? = null

    @Synchronized
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        val list = callbacks ?: ArrayList<Observable.OnPropertyChangedCallback>().also { callbacks = it }
        if (callback !in list) list.add(callback)
    }

    @Synchronized
    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks?.remove(callback)
    }

    /** Notifies every callback with property id 0 (all properties). */
    fun notifyChange() {
        val snapshot = synchronized(this) { callbacks?.toList() } ?: return
        for (callback in snapshot) callback.onPropertyChanged(this, 0)
    }
}
