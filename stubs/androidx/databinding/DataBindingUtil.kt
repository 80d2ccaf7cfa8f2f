// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which is not served:
// finds the binding class by naming convention (layout "fragment_mt_money" in resource package P ->
// P.databinding.FragmentMtMoneyBinding) and calls its static bind(View).
package androidx.databinding

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.reflect.InvocationTargetException

object DataBindingUtil {
    @JvmStatic
    fun <T : ViewDataBinding> inflate(
        inflater: LayoutInflater,
        layoutId: Int,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): T {
        val view = inflater.inflate(layoutId, parent, attachToParent)
        // When attached, inflate returns the parent; the layout's root is the child just added.
        val root = if (attachToParent && parent != null) parent.getChildAt(parent.childCount - 1) else view
        return bind(root, layoutId)
    }

    @JvmStatic
    fun <T : ViewDataBinding> setContentView(activity: Activity, layoutId: Int): T {
        activity.setContentView(layoutId)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return bind(content.getChildAt(0), layoutId)
    }

    private fun <T : ViewDataBinding> bind(root: View, layoutId: Int): T {
        val resources = root.resources
        val pkg = resources.getResourcePackageName(layoutId)
        val name = resources.getResourceEntryName(layoutId)
            .split('_')
            .joinToString("") { part -> part.replaceFirstChar { it.uppercaseChar() } } + "Binding"
        val bindingClass = Class.forName("$pkg.databinding.$name", true, DataBindingUtil::class.java.classLoader)
        try {
            @Suppress("UNCHECKED_CAST")
            return bindingClass.getMethod("bind", View::class.java).invoke(null, root) as T
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
