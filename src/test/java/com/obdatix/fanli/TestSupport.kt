package com.obdatix.fanli

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import java.time.Duration

/** The stand-in server, started once, with the app pointed at it through its one setting. */
object Server {
    val stub: StubServer by lazy { StubServer.start().also { System.setProperty("fanli.server", it.url) } }
}

/** Runs the main looper until the condition holds, while the server's answers arrive. */
fun waitFor(what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(20)
    }
}

/** Waits until no request is in flight: the looper has been quiet for a while. */
fun settle() {
    repeat(15) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper, its clock moved on by s seconds. */
fun idle(s: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))

/** The texts a view tree shows, in order. */
fun texts(view: View?): List<String> = when {
    view == null || view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

/** Lays the whole list out at once, so every row has its view. */
fun RecyclerView.all() = apply { measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(30000, EXACTLY)); layout(0, 0, 1080, 30000) }

/** Taps the list item that shows this text. */
fun RecyclerView.tap(text: String) = (0 until all().childCount).map { getChildAt(it) }.first { text in texts(it) }.performClick()

/** What the next started intent opens: the screen and its extras, or the viewed link. */
fun opened(): String? = shadowOf(getApplication()).nextStartedActivity?.run {
    component?.shortClassName?.substringAfterLast('.')?.plus(" " + extras?.keySet()?.sorted()?.map { extras!!.get(it) }) ?: "$action $data"
}
