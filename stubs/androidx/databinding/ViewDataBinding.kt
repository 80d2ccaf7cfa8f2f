// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which is not served:
// base class of the hand-written binding classes.
package androidx.databinding

import android.view.View

abstract class ViewDataBinding(val root: View)
